// Stand-in for Umeng's share/sign-in platform settings (com.umeng.socialize.PlatformConfig): nothing
// in the stand-ins shares or signs in through a platform, so the keys are not kept.
package com.umeng.socialize;

public final class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
