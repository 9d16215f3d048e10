package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * home is overloaded; Kotlin picks the overload by argument count.
 */
interface HomeApi {

    fun home(type: Int, page: Int, pageSize: Int, callback: DataCallback)
    /**
     * This overload takes only a page, with no type or pageSize.
     */
    fun home(page: Int, callback: DataCallback)

}
