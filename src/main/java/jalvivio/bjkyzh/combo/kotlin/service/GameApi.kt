package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * Game calls report only through DataCallback; none of these methods returns a value.
 */
interface GameApi {
    fun sort(callback: DataCallback)
    fun sortGame(sortId: Int, page: Int, callback: DataCallback)
    fun gameDetailDeal(gameId: Int, callback: DataCallback)
    fun gameDetailServer(gameId: Int, callback: DataCallback)
    fun gameDetailTab(callback: DataCallback)
    fun gameDetailTop(callback: DataCallback)
    fun getGift(code: String, callback: DataCallback)
    /**
     * rank takes both page and pageSize, unlike sortGame, which takes page alone.
     */
    fun rank( type: Int, page: Int, pageSize: Int, callback: DataCallback)
}
