// Stand-in for Gson (com.google.gson.Gson) under the obfuscated name the app calls; hands on to the served gson jar.
package e.b.a;

import com.google.gson.Gson;

public class f_2 {
    private final Gson gson = new Gson();

    /** fromJson(JsonElement, Class) */
    public <T> T a(l json, Class<T> clazz) {
        return gson.fromJson(json.element, clazz);
    }
}
