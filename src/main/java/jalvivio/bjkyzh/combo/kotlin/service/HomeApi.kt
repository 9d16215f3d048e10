package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * home is overloaded; Kotlin picks the overload by argument count.
 */
interface HomeApi {

    fun home(type: Int, tab: Int, page: Int, callback: DataCallback)
    /**
     * This overload takes only a type, with no tab or page.
     */
    fun home(type: Int, callback: DataCallback)

}
