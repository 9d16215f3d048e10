/*
 * List-payload response wrapper; p and max_p both default to 1.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class Codes<T> {
    var code: Int = 0
    var message: String = ""
    var data: ArrayList<T> = ArrayList()
    var p :Int = 1
    var max_p: Int = 1

}
