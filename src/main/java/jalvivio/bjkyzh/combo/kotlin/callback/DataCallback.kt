package jalvivio.bjkyzh.combo.kotlin.callback

/**
 * Results of the impls' requests. A screen overrides the members its request reports through,
 * and some screens also override members that no impl calls; every body here is empty.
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

    fun loadData() {}

    fun hideLoading() {}

    fun onFailure(beans: Any, code: Int, page: Int, message: String) {}

    fun onResult(bean: Any, message: String) {}

    fun onRequestStart() {}

    fun onUserDataRefresh() {}

    fun onSuccessWithMessage(beans: Any, i1: Int, i2: Int, message: String) {}

    fun onMessage(bean: Any, message: String) {}
}
