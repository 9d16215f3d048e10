// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk: the X5 core settings. The stand-in runs on
// the system WebView, which these settings do not change, so they are not kept.
package com.tencent.smtt.sdk;

import java.util.Map;

public final class QbSdk {
    private QbSdk() {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
