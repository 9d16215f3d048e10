// Stand-in for OkGo's CookieJarImpl (com.lzy.okgo.cookie.CookieJarImpl): an OkHttp CookieJar over a cookie store.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final DBCookieStore store;

    public CookieJarImpl(DBCookieStore store) {
        // Null is not rejected here, while OkGo's constructor throws IllegalArgumentException.
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.loadCookie(url);
    }
}
