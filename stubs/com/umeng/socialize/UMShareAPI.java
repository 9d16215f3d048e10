// Stand-in for Umeng's share/sign-in service entry (com.umeng.socialize.UMShareAPI): a plain
// stand-in; init does nothing.
package com.umeng.socialize;

import android.content.Context;

public final class UMShareAPI {
    private UMShareAPI() {
    }

    public static void init(Context context, String appKey) {
    }
}
