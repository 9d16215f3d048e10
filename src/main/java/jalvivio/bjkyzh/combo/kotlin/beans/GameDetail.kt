/*
 * Mutable data class for a game's detail record; all eight constructor fields are non-null, so
 * each must be supplied when an instance is built.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import java.util.ArrayList

data class GameDetail(
        var content: String,
        var fuli_info: String,
        var game: ArrayList<Game>,
        var imgs: ArrayList<String>,
        var lb: ArrayList<Lb>,
        var system: String,
        var system_type: String,
        var type: String
) {
    /**
     * Because Lb is a data class, equals, hashCode and copy cover all eleven of its String fields.
     */
    data class Lb(
            var cardname: String,
            var cate: String,
            var content: String,
            var end_time: String,
            var gid: String,
            var gname: String,
            var id: String,
            var meth: String,
            var num: String,
            var start_time: String,
            var type: String)
}
