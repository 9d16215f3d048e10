/*
 * Serves three ViewPager pages, each a pull-to-refresh layout around a RecyclerView with its own
 * LastplayAdapter and list. Paging is tracked per position in two arrays. A refresh resets that
 * position's page to 1 and loads it, and load more requests only while currentPage has not gone
 * past totalPages. requestLastplay sends the position and page to UserImpl.myLastplay and stores
 * the page number and count that the callback reports.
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
import jalvivio.bjkyzh.combo.kotlin.beans.Lastplay
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl

class LastplayTabAdapter(val context: Context) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as the key, so a view matches only its own
     * object.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    /**
     * The count is fixed at three, matching the size of both paging arrays.
     */
    override fun getCount() = 3

    /**
     * Paging state of each page, indexed by position.
     */
    val currentPage = intArrayOf(1, 1, 1)
    /**
     * Holds the page count last reported for each position; load more stops once currentPage goes
     * past it.
     */
    val totalPages = intArrayOf(1, 1, 1)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val layout = view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        val beans = ArrayList<Lastplay>()
        // Positions 0 and 1 use one column; position 2 uses two.
        var spanCount = 1
        if (position > 1)
            spanCount = 2
        // The layout manager does no vertical scrolling of its own.
        recyclerView.layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollVertically() = false
        }
        // Paging for this position restarts at 1 whenever its page is built again.
        currentPage[position] = 1
        totalPages[position] = 1
        val adapter = LastplayAdapter(beans)
        recyclerView.adapter = adapter
        layout.autoRefresh()
        layout.l(false)
        layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage[position] = 1
                requestLastplay(layout, beans, adapter, position)
            }
        })

        layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with currentPage 3 and totalPages 2 the toast shows and load more
                // finishes without a request.
                if (currentPage[position] > totalPages[position]) {
                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                    layout.finishLoadMore()
                } else {
                    requestLastplay(layout, beans, adapter, position)
                }
            }
        })
        container.addView(view)
        return view
    }

    /**
     * The page position is sent as the request type, with its currentPage as the page number.
     */
    private fun requestLastplay(layout: SmartRefreshLayout, list: ArrayList<Lastplay>, adapter: LastplayAdapter, position: Int) {
        UserImpl.myLastplay(position, currentPage[position], object : DataCallback {
            // Sets the empty view and finishes both refresh and load more, so whichever one
            // started this request stops.
            override fun onEmpty() {
                adapter.setEmptyView(View.inflate(context, R.layout.empty, null))
                layout.finishRefresh()
                layout.finishLoadMore()
            }

            override fun onSuccess(beans: Any, pageNo: Int, pageCount: Int) {
                val bean = beans as ArrayList<Lastplay>
                layout.finishRefresh()
                layout.finishLoadMore()
                // The first page replaces the list; later pages are appended to it.
                if (currentPage[position] == 1) list.clear()
                list.addAll(bean)
                adapter.notifyDataSetChanged()
                // currentPage is taken from the reported pageNo rather than counted up here, so
                // the next load-more request sends that number.
                currentPage[position] = pageNo
                totalPages[position] = pageCount
            }

        })
    }
}
