/*
 * Generic response wrapper pairing a status code and message with one optional payload.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Code<T>(
    var code: Int,
    var data: T?,
    var message: String
)
