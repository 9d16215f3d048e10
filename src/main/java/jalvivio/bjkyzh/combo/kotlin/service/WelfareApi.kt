package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * Welfare calls report only through DataCallback.
 */
interface WelfareApi {
    fun getServer(gameId: Int, page: Int, callback: DataCallback)
    fun getTasks(callback: DataCallback)
    fun getWealFunction(callback: DataCallback)
    fun pointDetail(page: Int, pageSize: Int, callback: DataCallback)
    fun pointsMall(page: Int, pageSize: Int, callback: DataCallback)
    fun productDetail(productId: String, callback: DataCallback)
    /**
     * reSign takes a String id, whereas sign takes no argument.
     */
    fun reSign(id: String, callback: DataCallback)
    fun selectSign(callback: DataCallback)
    fun sign(callback: DataCallback)
}
