/*
 * Mutable record of icon, name, summary, url strings and an Int type.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Task(
        var icon: String,
        var name: String,
        var summary: String,
        var type: Int,
        var url: String)
