// Stand-in for OkGo's persistent cookie store (com.lzy.okgo.cookie.store.DBCookieStore): cookies kept in memory,
// the persistent ones also in the app's SharedPreferences, so a session survives a restart.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * OkGo's DBCookieStore keeps its cookies in a database; this stub keeps them in a map and writes
 * only the persistent ones to SharedPreferences, keyed by domain, path and name.
 */
public class DBCookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String key = e.getKey();
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(key.substring(0, key.indexOf(';'))).build();
            Cookie cookie = Cookie.parse(url, String.valueOf(e.getValue()));
            if (cookie != null) cookies.put(key, cookie);
        }
    }

    private static String key(Cookie c) {
        return c.domain() + ";" + c.path() + ";" + c.name();
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : received) {
            String key = key(c);
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, c);
                if (c.persistent()) editor.putString(key, c.toString());
                else editor.remove(key);
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies.values()) {
            if (c.expiresAt() >= now && c.matches(url)) matching.add(c);
        }
        return matching;
    }
}
