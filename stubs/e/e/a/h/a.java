// Stand-in for OkGo's CookieJarImpl under the obfuscated name the app calls: an OkHttp CookieJar over a cookie store.
package e.e.a.h;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final e.e.a.h.c.b store;

    public a(e.e.a.h.c.b store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
