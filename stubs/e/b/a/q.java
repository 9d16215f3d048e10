// Stand-in for Gson's JsonParser (com.google.gson.JsonParser) under the obfuscated name the app calls.
package e.b.a;

import com.google.gson.JsonParser;

public class q {
    /** parse */
    public l a(String json) {
        return new l(JsonParser.parseString(json));
    }
}
