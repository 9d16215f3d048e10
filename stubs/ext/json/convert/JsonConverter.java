// Stand-in for a JSON converter (ext.json.convert.JsonConverter) that the app calls; hands on to fastjson.
package ext.json.convert;

import com.alibaba.fastjson.JSON;

public class JsonConverter {
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
