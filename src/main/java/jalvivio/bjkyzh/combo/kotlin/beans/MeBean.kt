/*
 * Plain data holder pairing a list of Nav entries with one User; it has no logic beyond the
 * generated data-class members.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

/**
 * Only token is var, so it alone can be reassigned after construction.
 */
data class MeBean(
    val nav: List<Nav>,
    val user: User,
    var token:String
) {
    data class Nav(
        val icon: String,
        val id: String,
        val name: String,
        val type: Int,
        val url: String,
        val status: String,
        val login: Int
    )

    data class User(
        val coin: String,
        val face: String,
        val fans: String,
        val faquan: String,
        val guanzhu: String,
        val huiyuan: String,
        val money: String,
        val pet_name: String,
        val pinglun: String,
        val points: String,
        val user_name: String,
        val vip: String,
        val team_user_count:String
    )
}
