/*
 * Serves one ViewPager page per title, each a pull-to-refresh list of PointDetail rows loaded
 * through WealImpl.pointDetail with the page position and the current page. Unlike the
 * per-position arrays in the Lastplay pager, a single currentPage and totalPages pair is shared by
 * all pages. Building or refreshing any page therefore resets it for the others. Each response
 * replaces the page's list rather than adding to it.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.PointDetail
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl

class PointDetailTabAdapter(val context: Context, val titles: List<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Page titles come straight from titles by position.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /**
     * Shared by every page and overwritten by each response's pageNo and pageCount.
     */
    var currentPage = 1
    var totalPages = 1

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val layout = view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        val beans = ArrayList<PointDetail>()
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        // Building any page resets the shared paging state to 1.
        currentPage = 1
        totalPages = 1
        val adapter = PointDetailAdapter(R.layout.point_detail_item, beans)
        recyclerView.adapter = adapter
        layout.autoRefresh()
        layout.l(false)
        layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                requestPointDetail(layout, beans, adapter, position)
            }
        })

        layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with currentPage 2 and totalPages 1 a toast shows and load more
                // ends without a request.
                if (currentPage > totalPages) {
                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                    layout.finishLoadMore()
                } else {
                    requestPointDetail(layout, beans, adapter, position)
                }
            }
        })
        container.addView(view)
        return view
    }

    private fun requestPointDetail(layout: SmartRefreshLayout, list: java.util.ArrayList<PointDetail>, adapter: PointDetailAdapter, position: Int) {
        WealImpl.pointDetail(position, currentPage, object : DataCallback {
            // Shows the empty view and ends both refresh and load more, so either spinner stops.
            override fun onPointFailed() {
                adapter.setEmptyView(View.inflate(context, R.layout.empty, null))
                layout.finishRefresh()
                layout.finishLoadMore()
            }

            override fun onPageData(beans: Any, pageNo: Int, pageCount: Int) {
                val bean = beans as java.util.ArrayList<PointDetail>
                layout.finishRefresh()
                layout.finishLoadMore()
                // The list is cleared on every response, so a load-more result replaces the rows
                // already shown.
                list.clear()
                list.addAll(bean)
                adapter.notifyDataSetChanged()
                currentPage = pageNo
                totalPages = pageCount
            }

        })
    }
}
