// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk: the X5 core settings. The stand-in runs on
// the system WebView, so the settings are only kept.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public final class QbSdk {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    private QbSdk() {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        SETTINGS.putAll(settings);
    }
}
