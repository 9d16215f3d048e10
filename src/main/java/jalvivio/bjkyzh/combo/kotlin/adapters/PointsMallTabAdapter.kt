/*
 * Builds one ViewPager page per tab title, each holding a two-column grid of PointMallBean items
 * inside a SmartRefreshLayout. instantiateItem inflates the page, wires the refresh and load-more
 * listeners and starts a refresh. Both listeners go through loadPage, whose WealImpl callback
 * replaces the grid's list and stores the page counters. The tab position is passed as the first
 * argument of WealImpl.pointsMall. page and totalPages live on the adapter, so every tab reads and
 * writes the same pair.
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import java.util.ArrayList

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity
import jalvivio.bjkyzh.combo.kotlin.activities.PointsMallActivity
import jalvivio.bjkyzh.combo.kotlin.beans.PointMallBean
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl

class PointsMallTabAdapter(val context: Context, val titles: List<String>) : PagerAdapter() {
    /**
     * Holds the page number the last successful callback reported; a pull-to-refresh puts it back
     * to 1 before requesting.
     */
    var page = 1
    /**
     * Load-more compares page with this value; for example, page 3 with totalPages 2 shows the
     * toast and requests nothing.
     */
    var totalPages = 1
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    /**
     * The inflated view is both added to the container and returned as the page key, which is why
     * isViewFromObject compares by equality and destroyItem casts the key back to View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.root)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview)
        val datas = arrayListOf<PointMallBean>()
        // Returning false from canScrollVertically stops the RecyclerView from scrolling
        // vertically on its own.
        recyclerView.layoutManager = object : GridLayoutManager(context, 2, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = PointsMallAdapter(R.layout.score_product_item, datas)
        recyclerView.adapter = adapter
        // Resets the shared counters each time a page is created.
        page = 1
        totalPages = 1
        refreshLayout.autoRefresh()
        refreshLayout.l(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                loadPage(refreshLayout, datas, adapter, position)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (page > totalPages) {
                    val toast = Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT)
                    toast.show()
                    refreshLayout.finishLoadMore()
                } else {
                    loadPage(refreshLayout, datas, adapter, position)
                }
            }

        })
        container.addView(view)
        return view
    }

    // Requests the current page of the tab's items and fills the list with the result.
    private fun loadPage(layout: SmartRefreshLayout, list: ArrayList<PointMallBean>, adapter: PointsMallAdapter, position: Int) {
        WealImpl.pointsMall(position, page, object : DataCallback {
            override fun onPointsMall(bean: Any, page: Int, totalPage: Int, msg: String) {
                layout.finishRefresh()
                layout.finishLoadMore()
                // Each result replaces the list rather than extending it, so after a load-more the
                // grid shows only the newest page.
                list.clear()
                list.addAll(bean as ArrayList<PointMallBean>)
                // The points text in msg goes to whichever of the two host activities this context
                // is; any other context skips it.
                when (context) {
                    is PointsMallActivity -> {
                        context.showPoint(msg)
                    }
                    is MainActivity -> {
                        context.updatePoint(msg)
                    }
                }
                adapter.notifyDataSetChanged()
                this@PointsMallTabAdapter.page = page
                totalPages = totalPage
            }

            // On failure the list keeps its previous items; only the empty view is set and both
            // indicators stop.
            override fun onPointFailed() {
                adapter.emptyView = View.inflate(context, R.layout.empty, null)
                layout.finishRefresh()
                layout.finishLoadMore()
            }

        })

    }


}
