/*
 * Response wrapper whose payload is a nullable string; code defaults to 0.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class CodeString {
    var code: Int = 0
    var data: String? = null
    var message: String? = null

}
