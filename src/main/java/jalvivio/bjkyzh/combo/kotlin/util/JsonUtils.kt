/*
 * Turns a JSON object string into a map of its top-level keys, with each value stored as its
 * string form. Malformed input throws JSONException.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import org.json.JSONObject

object JsonUtils {
    fun parseJsonToMap(objectJsonData: String): HashMap<String, String>? {
        val objectMap = HashMap<String, String>()
        val jsonObject = JSONObject(objectJsonData.trim())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getString(key)
            objectMap[key] = value
        }
        return objectMap
    }
}
