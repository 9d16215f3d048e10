/*
 * Appends a loaded page of servers to LoadMoreListener's list, stores the returned page and page
 * count in its shared refs, and ends the load-more animation.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

internal class ServerFetchCallback(private val loadMore: LoadMoreListener) : DataCallback {

    override fun onSuccess(beans: Any, page: Int, pageCount: Int) {
        loadMore.beans.addAll(beans as ArrayList<Server>)
        loadMore.listAdapter.notifyDataSetChanged()
        loadMore.page.element = page
        loadMore.pageCount.element = pageCount
        loadMore.layout.finishLoadMore()
    }
}
