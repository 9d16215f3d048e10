package jalvivio.bjkyzh.combo.kotlin.callback

/**
 * Results of the impls' requests. Each member is one that an impl calls; a screen overrides the
 * ones its request reports through, so every body here is empty.
 */
interface DataCallback {
    fun error(error: String) {}

    fun onSuccess() {}

    fun onSuccess(bean: Any) {}

    /** A list page: the data, the next page to request and the last page. */
    fun onSuccess(beans: Any, page: Int, pageCount: Int) {}

    fun onFail() {}

    fun onFailure() {}

    fun onEmpty() {}

    fun onPageData(beans: Any, page: Int, pageCount: Int) {}

    fun onTasks(beans: Any, message: String) {}

    fun onPointFailed() {}

    fun onPointsMall(beans: Any, page: Int, pageCount: Int, message: String) {}

    fun onReSigned() {}
}
