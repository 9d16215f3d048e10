/*
 * Login result holder; its inner Data class can only be created through an enclosing GuestLogin
 * instance.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class GuestLogin {

    var code: String = "0"
    var message: String = "查询失败"
    var data: Data? = null

    inner class Data {
        var user_name: String = ""
        var passwd: String = ""
    }
}
