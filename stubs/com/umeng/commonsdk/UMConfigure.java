// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure, the analytics set-up: a plain stand-in;
// init(...) and setLogEnabled(boolean) do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean logEnabled) {
    }
}
