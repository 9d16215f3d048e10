// Stand-in for OkGo (com.lzy.okgo.OkGo, the global HTTP setup of the OkGo library): init, client, cache mode
// and time, retry count, common headers and params, and GET requests, over OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient client = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount = 3;
    private HttpHeaders commonHeaders = new HttpHeaders();
    private HttpParams commonParams = new HttpParams();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** NO_CACHE is the only mode, requests always go to the network */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** how many times a request that fails to connect is tried again */
    public OkGo setRetryCount(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders = headers;
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams = params;
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }
}
