// Stand-in for AndPermission under its obfuscated name (com.yanzhenjie.permission.b): b(Context)
// is AndPermission.with(Context).
package com.yanzhenjie.permission;

import android.content.Context;

public final class b {
    private b() {
    }

    public static AndPermission.Option b(Context context) {
        return AndPermission.with(context);
    }
}
