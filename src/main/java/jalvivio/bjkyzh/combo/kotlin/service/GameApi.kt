package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * Game calls report only through DataCallback; none of these methods returns a value.
 */
interface GameApi {
    fun sort(callback: DataCallback)
    fun sortGame(sortId: Int, page: Int, callback: DataCallback)
    fun gameDetailDeal(page: Int, callback: DataCallback)
    fun gameDetailServer(page: Int, callback: DataCallback)
    fun gameDetailTab(callback: DataCallback)
    fun gameDetailTop(callback: DataCallback)
    fun getGift(id: String, callback: DataCallback)
    /**
     * rank takes a ranking type and a sort id besides the page, unlike sortGame, which takes a sort id and page.
     */
    fun rank( type: Int, sortId: Int, page: Int, callback: DataCallback)
}
