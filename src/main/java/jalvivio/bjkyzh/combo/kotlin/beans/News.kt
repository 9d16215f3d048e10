/*
 * Holds a mutable title and id, both null until assigned.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class News {
    var title: String? = null
    var id: String? = null
}
