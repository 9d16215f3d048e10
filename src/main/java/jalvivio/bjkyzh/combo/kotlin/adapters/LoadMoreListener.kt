/*
 * Handles a pull-up on one pager tab's server list, either ending the load-more animation with a
 * toast or requesting the page held in the shared counter, whose results ServerFetchCallback
 * appends.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.Toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl
import kotlin.jvm.internal.Ref

internal class LoadMoreListener(
    private val adapter: ServerTabAdapter,
    val page: Ref.IntRef,
    val pageCount: Ref.IntRef,
    val layout: SmartRefreshLayout,
    private val position: Int,
    val beans: MutableList<Server>,
    val listAdapter: ServerListAdapter
) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Loading stops only when the page number is greater than the count, so with both at 1,
        // page 1 is still requested.
        if (page.element > pageCount.element) {
            val toast = Toast.makeText(adapter.context, "没有更多了", Toast.LENGTH_SHORT)
            toast.show()
            layout.finishLoadMore()
        } else {
            WealImpl.getServer(position, page.element, ServerFetchCallback(this))
        }
    }
}
