/*
 * Holds one user's profile and share details; only the five share_ fields are var and can be
 * reassigned after construction.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class UserInfo(
        val face: String,
        val gender: String,
        val pet_name: String,
        val user_name: String,
        val recommend: String,//推荐码
        var share_url: String,
        var share_qrcode: String,
        var share_content: String,
        var share_title: String,
        var share_image_url: String
)
