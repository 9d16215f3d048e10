/*
 * One entry with icon, name, url and an Int type; all fields are mutable.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Weal(
        var icon: String,
        var name: String,
        var type: Int,
        var url: String
)
