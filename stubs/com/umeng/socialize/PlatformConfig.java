// Stand-in for Umeng's share/sign-in platform settings (com.umeng.socialize.PlatformConfig): a
// plain stand-in; the keys are only kept.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {
    private static final Map<String, String[]> PLATFORMS = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        PLATFORMS.put("weixin", new String[] {appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put("qzone", new String[] {appId, appKey});
    }
}
