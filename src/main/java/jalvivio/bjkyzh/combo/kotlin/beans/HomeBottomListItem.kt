/*
 * Holds a mutable Game list, null until set, and two Int fields that default to 0.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class HomeBottomListItem {

    var p: Int = 0
    var max_p: Int = 0
    var list: MutableList<Game>? = null
}
