// Stand-in for OkGo's GetRequest (com.lzy.okgo.request.GetRequest): its own headers and params on top of
// OkGo's common ones, sent with OkGo's client.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest {
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** a param replaces one of the same key */
    public GetRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** A call for the reply from byte offset 'from' on (0: the whole body). */
    public Call call(long from) {
        OkGo okGo = OkGo.getInstance();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        okGo.getCommonParams().addTo(u);
        params.addTo(u);
        Request.Builder request = new Request.Builder().url(u.build()).get();
        okGo.getCommonHeaders().addTo(request);
        headers.addTo(request);
        if (from > 0) request.header("Range", "bytes=" + from + "-");
        return okGo.getOkHttpClient().newCall(request.build());
    }
}
