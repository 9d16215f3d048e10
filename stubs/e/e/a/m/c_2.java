// Stand-in for OkGo's HttpParams under the obfuscated name the app calls.
package e.e.a.m;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class c_2 {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /** put */
    public void a(String key, String value) {
        params.put(key, value);
    }

    /** A GET carries its params in the query string. */
    public void addTo(HttpUrl.Builder url) {
        for (Map.Entry<String, String> e : params.entrySet()) url.setQueryParameter(e.getKey(), e.getValue());
    }
}
