/*
 * Home response holder: code defaults to "1", and every list stays null until assigned.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class Home {

    var code: String = "1"
    var message: String = "查询失败"
    var banner: List<Banner>? = null
    var data: List<HomeBottomListItem>? = null
    var jingpin: List<Game>? = null
    var news: List<News>? = null
}
