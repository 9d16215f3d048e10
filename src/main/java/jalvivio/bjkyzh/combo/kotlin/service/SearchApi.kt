/*
 * hot takes no input and search takes a keyword; both return nothing.
 */
package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

interface SearchApi {
    fun hot(callback: DataCallback)
    fun search(keyword: String, callback: DataCallback)
}
