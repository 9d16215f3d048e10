/*
 * Holds one deal record as seven string fields, with value-based equality.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Deal(
    var create_time: String,
    var id: String,
    var image: String,
    var introduction: String,
    var money: String,
    var name: String,
    var time: String
)
