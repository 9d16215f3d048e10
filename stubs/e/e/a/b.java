// Stand-in for OkGo (the global HTTP setup of the OkGo library) under the obfuscated name the app calls:
// init, client, cache mode and time, retry count, common headers and params, and GET requests, over OkHttp.
package e.e.a;

import android.app.Application;

import okhttp3.OkHttpClient;

public class b {
    private static final b INSTANCE = new b();
    private Application context;
    private OkHttpClient client = new OkHttpClient();
    private e.e.a.e.b cacheMode = e.e.a.e.b.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount = 3;
    private e.e.a.m.a commonHeaders = new e.e.a.m.a();
    private e.e.a.m.c_2 commonParams = new e.e.a.m.c_2();

    /** getInstance */
    public static b k() {
        return INSTANCE;
    }

    /** init */
    public b a(Application app) {
        context = app;
        return this;
    }

    /** setOkHttpClient */
    public b a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** setCacheMode; NO_CACHE is the only mode, requests always go to the network */
    public b a(e.e.a.e.b mode) {
        cacheMode = mode;
        return this;
    }

    /** setCacheTime */
    public b a(long time) {
        cacheTime = time;
        return this;
    }

    /** setRetryCount: how many times a request that fails to connect is tried again */
    public b a(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    /** addCommonHeaders */
    public b a(e.e.a.m.a headers) {
        commonHeaders = headers;
        return this;
    }

    /** addCommonParams */
    public b a(e.e.a.m.c_2 params) {
        commonParams = params;
        return this;
    }

    /** get(url) */
    public static e.e.a.n.b b(String url) {
        return new e.e.a.n.b(url);
    }

    public Application context() {
        return context;
    }

    public OkHttpClient client() {
        return client;
    }

    public int retryCount() {
        return retryCount;
    }

    public e.e.a.m.a commonHeaders() {
        return commonHeaders;
    }

    public e.e.a.m.c_2 commonParams() {
        return commonParams;
    }
}
