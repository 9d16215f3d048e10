/*
 * One points record made of eight mutable, non-null String fields, none with defaults.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class PointDetail(
    var id: String,
    var points: String,
    var t1: String,
    var t2: String,
    var time: String,
    var type: String,
    var type_name: String,
    var user_id: String,

)
