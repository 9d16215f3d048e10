/*
 * Declares calls for servers, tasks, point history, the points mall, product detail and signing;
 * each returns nothing and takes a DataCallback last.
 */
package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

interface WelfareApi {
    fun getServer(type: Int, page: Int, callback: DataCallback)
    fun getTasks(callback: DataCallback)
    fun getWealFunction(callback: DataCallback)
    /**
     * pointDetail, pointsMall and getServer share the same Int type plus page pattern.
     */
    fun pointDetail(type: Int, page: Int, callback: DataCallback)
    fun pointsMall(type: Int, page: Int, callback: DataCallback)
    fun productDetail(productId: String, callback: DataCallback)
    /**
     * reSign takes the date to sign for, whereas sign takes no argument.
     */
    fun reSign(date: String, callback: DataCallback)
    fun selectSign(callback: DataCallback)
    fun sign(callback: DataCallback)
}
