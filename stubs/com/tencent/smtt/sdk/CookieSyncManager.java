// Stand-in for Tencent X5's com.tencent.smtt.sdk.CookieSyncManager: sync() flushes android.webkit's
// cookie store.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) instance = new CookieSyncManager();
        return instance;
    }

    /**
     * Unlike X5, which throws before createInstance has run, this creates the instance.
     */
    public static synchronized CookieSyncManager getInstance() {
        return createInstance(null);
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
