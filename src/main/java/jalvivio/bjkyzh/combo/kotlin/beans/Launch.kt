/*
 * Read-only record of eight String fields; even sort, status and type are kept as text, not
 * numbers.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Launch(
    val gid: String,
    val id: String,
    val image: String,
    val name: String,
    val sort: String,
    val status: String,
    val system: String,
    val type: String
)
