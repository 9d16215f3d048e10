package jalvivio.bjkyzh.combo.kotlin.api

object ParamKeys {

    val typeKey: String = "type"
    val gameActivityKey: String = "gameactivity"
    val uidKey: String = "uid"
    val linkKey: String = "link"
    val titleKey: String = "title"
    val filesKey: String = "files"
    val imagesKey: String = "images"
    val addressKey: String = "address"
    val petNameKey: String = "pet_name"
    const val SELECT: String = "select"
    val secretKey: String = "YOUR_SIGN_KEY"
    val phoneKey: String = "phone"
    val emailKey: String = "email"
    /** The goods id handed from the points mall to the product page. */
    val goodId: String = "goods_id"
    /** Intent extras are named by these same keys. */
    val ExtraKeys get() = this
}
