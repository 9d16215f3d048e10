// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model.HttpHeaders).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /**
     * Stores null keys or values; OkGo's put skips them.
     */
    public void put(String key, String value) {
        headers.put(key, value);
    }

    public void addTo(Request.Builder request) {
        for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
    }
}
