/*
 * Refills RefreshListener's cleared list with the returned servers, sets an empty-state layout for
 * when no rows arrive, stores the returned page and page count in the shared refs, and ends the
 * refresh.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.view.View
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

internal class ServerRefreshCallback(private val refresh: RefreshListener) : DataCallback {

    override fun onSuccess(beans: Any, page: Int, pageCount: Int) {
        refresh.beans.addAll(beans as MutableList<Server>)
        refresh.listAdapter.notifyDataSetChanged()
        refresh.listAdapter.setEmptyView(View.inflate(refresh.adapter.context, R.layout.empty, null))
        refresh.page.element = page
        refresh.pageCount.element = pageCount
        refresh.layout.finishRefresh()
    }
}
