// Stand-in for OkGo's HttpHeaders under the obfuscated name the app calls.
package e.e.a.m;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class a {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /** put */
    public void a(String key, String value) {
        headers.put(key, value);
    }

    public void addTo(Request.Builder request) {
        for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
    }
}
