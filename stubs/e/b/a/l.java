// Stand-in for Gson's JsonElement (com.google.gson.JsonElement) under the obfuscated name the app calls.
package e.b.a;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class l {
    final JsonElement element;

    l(JsonElement element) {
        this.element = element;
    }

    /** getAsJsonArray: the elements of this array; throws if this is not an array. */
    public List<l> m() {
        List<l> items = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) items.add(new l(item));
        return items;
    }
}
