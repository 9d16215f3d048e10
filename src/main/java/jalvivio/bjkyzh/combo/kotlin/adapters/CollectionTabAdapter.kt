/*
 * Drives a three-page pager of saved-item lists, one for each tab position. Each page gets its own
 * refreshable RecyclerView and CollectionAdapter. Pull-to-refresh and load-more both call
 * loadData, which asks UserImpl.myCollect for the tab's current page. The shared page and
 * pageCount arrays, indexed by position, record where each tab stands, and the server's reply
 * updates them.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Collection
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl

class CollectionTabAdapter(val context: Context) : PagerAdapter() {

    // Each tab pages on its own: index by position.
    val page = intArrayOf(1, 1, 1)
    /**
     * This holds the total page count reported by the last reply for each tab; load-more compares
     * page against it.
     */
    val pageCount = intArrayOf(1, 1, 1)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * instantiateItem returns the page's root view as its key, so the key and the view are the
     * same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent and added to the container at the end.
        val view = View.inflate(context, R.layout.recyclerview, null)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
        val list = arrayListOf<Collection>()
        // Position 2 lays out in two columns, while positions 0 and 1 use a single column.
        val columns = if (position > 1) 2 else 1
        // Vertical scrolling is switched off for this grid.
        recyclerview.layoutManager = object : GridLayoutManager(context, columns) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A page that is created again starts over from page 1.
        page[position] = 1
        pageCount[position] = 1
        val adapter = CollectionAdapter(list)
        recyclerview.adapter = adapter
        // The first page of a tab is requested through this refresh, which the refresh listener
        // turns into a loadData call with page 1.
        refreshLayout.autoRefresh()
        refreshLayout.l(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page[position] = 1
                loadData(refreshLayout, list, adapter, position)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // For example, after a reply of page 3 with pageCount 2, load-more only shows a
                // toast and stops the loading indicator.
                if (page[position] > pageCount[position]) {
                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                    refreshLayout.finishLoadMore()
                } else {
                    loadData(refreshLayout, list, adapter, position)
                }
            }
        })
        container.addView(view)

        return view
    }

    override fun getCount(): Int {
        // The count must not exceed the size of the page and pageCount arrays, since position
        // indexes them.
        return 3
    }

    /**
     * This loads page[position] for the tab and fills the list that the tab's adapter displays.
     */
    private fun loadData(
        refreshLayout: SmartRefreshLayout,
        list: ArrayList<Collection>,
        adapter: CollectionAdapter,
        position: Int
    ) {
        UserImpl.myCollect(position, page[position], object : DataCallback {
            override fun onEmpty() {
                // An empty reply shows the empty layout and stops both indicators, but leaves the
                // existing list untouched.
                adapter.setEmptyView(View.inflate(context, R.layout.empty, null))
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onSuccess(beans: Any, page: Int, pageCount: Int) {
                // The first page replaces the list; later pages are appended to it.
                val beanList = beans as ArrayList<Collection>
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // This check uses the page that was requested, so it must run before the reply's
                // page number overwrites it below.
                if (this@CollectionTabAdapter.page[position] == 1) list.clear()
                list += beanList
                adapter.notifyDataSetChanged()
                // The next request uses the server's page and pageCount values as they are.
                this@CollectionTabAdapter.page[position] = page
                this@CollectionTabAdapter.pageCount[position] = pageCount
            }
        })
    }
}
