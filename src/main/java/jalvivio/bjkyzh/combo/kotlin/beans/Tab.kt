/*
 * Pairs an Int image value with a text label, both mutable.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Tab(var image: Int,var text: String)
