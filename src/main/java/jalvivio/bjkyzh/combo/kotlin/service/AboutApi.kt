/*
 * Its single call takes only a DataCallback and returns nothing.
 */
package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

interface AboutApi {
    fun aboutInfo(callback: DataCallback)
}
