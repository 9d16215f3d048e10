package jalvivio.bjkyzh.combo.kotlin.beans

/**
 * Contact data of the about and service screens; is_phone "0" hides the phone row.
 */
data class AboutInfo(
        val domainkey: String,
        val weixin: String,
        val email: String,
        val phone: String,
        val qq: String,
        val is_phone: String
)
