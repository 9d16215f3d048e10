// Stand-in for Umeng's obfuscated UMConfigure (com.umeng.b.b), the analytics set-up: a plain
// stand-in; a(...) is init and c(boolean) turns its log on, both doing nothing.
package com.umeng.b;

import android.content.Context;

public final class b {
    private b() {
    }

    public static void a(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void c(boolean logEnabled) {
    }
}
