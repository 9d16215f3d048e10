// Stand-in for OkGo's GetRequest under the obfuscated name the app calls: its own headers and params on top of
// OkGo's common ones, sent with OkGo's client.
package e.e.a.n;

import e.e.a.m.a;
import e.e.a.m.c_2;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class b {
    private final String url;
    private final a headers = new a();
    private final c_2 params = new c_2();

    public b(String url) {
        this.url = url;
    }

    /** headers(key, value) */
    public b a(String key, String value) {
        headers.a(key, value);
        return this;
    }

    /** params(key, value, isReplace...): a param replaces one of the same key */
    public b a(String key, String value, boolean... isReplace) {
        params.a(key, value);
        return this;
    }

    public String url() {
        return url;
    }

    /** A call for the reply from byte offset 'from' on (0: the whole body). */
    public Call call(long from) {
        e.e.a.b okGo = e.e.a.b.k();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        okGo.commonParams().addTo(u);
        params.addTo(u);
        Request.Builder request = new Request.Builder().url(u.build()).get();
        okGo.commonHeaders().addTo(request);
        headers.addTo(request);
        if (from > 0) request.header("Range", "bytes=" + from + "-");
        return okGo.client().newCall(request.build());
    }
}
