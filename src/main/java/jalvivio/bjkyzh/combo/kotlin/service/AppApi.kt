/*
 * Each call returns nothing and takes a DataCallback as its last argument.
 */
package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

interface AppApi {
    fun config(callback: DataCallback)
    fun launch(callback: DataCallback)
    fun updateApp(version: Long, callback: DataCallback)
}
