/*
 * Handles a pull-down on one pager tab: it empties the shared bean list and redraws the list, then
 * requests page 1 for the tab position, with ServerRefreshCallback refilling the list and closing
 * the refresh animation.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl
import kotlin.jvm.internal.Ref

internal class RefreshListener(
    val adapter: ServerTabAdapter,
    val beans: MutableList<Server>,
    private val position: Int,
    val listAdapter: ServerListAdapter,
    val page: Ref.IntRef,
    val pageCount: Ref.IntRef,
    val layout: SmartRefreshLayout
) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        beans.clear()
        listAdapter.notifyDataSetChanged()
        WealImpl.getServer(position, 1, ServerRefreshCallback(this))
    }
}
