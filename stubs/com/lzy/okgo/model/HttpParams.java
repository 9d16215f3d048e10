// Stand-in for OkGo's HttpParams (com.lzy.okgo.model.HttpParams).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class HttpParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** A GET carries its params in the query string. */
    public void addTo(HttpUrl.Builder url) {
        for (Map.Entry<String, String> e : params.entrySet()) url.setQueryParameter(e.getKey(), e.getValue());
    }
}
