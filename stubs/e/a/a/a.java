// Stand-in for fastjson's JSON facade (com.alibaba.fastjson.JSON) under the obfuscated name the app calls;
// hands on to the served fastjson jar.
package e.a.a;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class a {
    /** parseArray */
    public static <T> List<T> a(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    /** parseObject */
    public static <T> T b(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** toJSONString */
    public static String g(Object object) {
        return JSON.toJSONString(object);
    }
}
