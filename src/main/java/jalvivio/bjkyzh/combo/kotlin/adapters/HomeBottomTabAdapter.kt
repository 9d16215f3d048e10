/*
 * Serves one page per tab title to a ViewPager; each page inflates a RecyclerView inside a
 * SmartRefreshLayout and shows the matching HomeBottomListItem's games through a
 * HomeBottomListAdapter. Loading more asks HomeImpl for a page of the same type and tab position,
 * appends the list in the result's first data entry to that tab's list and refreshes the adapter.
 * Paging state lives in locals captured by each page's load-more listener, seeded from the item's
 * p and max_p. createTabView builds the label for one title.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.atools.ui.ArcButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Home
import jalvivio.bjkyzh.combo.kotlin.beans.HomeBottomListItem
import jalvivio.bjkyzh.combo.kotlin.callbacks.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.HomeImpl

class HomeBottomTabAdapter(val context: Context, val titles: List<String>, val beans: List<HomeBottomListItem>, val type: Int) : PagerAdapter() {
    /**
     * Each instantiateItem with a non-null list reassigns this, so it holds the adapter of the
     * page built most recently, which need not be the visible one; reading it before any such page
     * is built throws.
     */
    lateinit var listAdapter: HomeBottomListAdapter
    override fun isViewFromObject(view: View, obj: Any): Boolean = obj == view

    /**
     * Each page indexes beans by its position, so beans needs at least as many entries as titles.
     */
    override fun getCount(): Int = titles.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.root)
        // The RecyclerView never scrolls vertically on its own.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)


        recyclerView.layoutManager = layoutManager
        // Keeps up to 100 off-screen row views before they are recycled.
        recyclerView.setItemViewCacheSize(100)
        // A null list leaves this page without an adapter, and listAdapter keeps its previous
        // value.
        beans[position].list?.let {
            listAdapter = HomeBottomListAdapter(it)
            recyclerView.adapter = listAdapter
            listAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
            listAdapter.disableLoadMoreIfNotFullPage(recyclerView)

            refreshLayout.setEnableLoadMore(true)

        }


        // Per-page locals captured by the listener below; after each successful load they take the
        // server's p and max_p.
        var page = beans[position].p
        var maxPage = beans[position].max_p
        refreshLayout.l(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Once page passes max_p, no request is sent and only the "no more" toast is
                // shown; each branch ends the loading state with finishLoadMore().
                if (page > maxPage) {
                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                    refreshLayout.finishLoadMore()
                } else {
                    // The current page is sent as it is; the response's p, not a local increment,
                    // decides the next request.
                    HomeImpl().home(type, position, page, object : DataCallback {
                        override fun onSuccess(home: Any) {
                            val result = home as Home
                            refreshLayout.finishLoadMore()
                            // Only the first entry of data is read, and a null data leaves page
                            // and maxPage unchanged.
                            result.data?.get(0)?.let {
                                page = it.p
                                maxPage = it.max_p
                                it.list?.let {
                                    // Rows are appended to this tab's list in beans, and then the
                                    // RecyclerView's adapter rebinds every row; a null list takes
                                    // nothing.
                                    beans[position].list?.addAll(it)
                                    recyclerView.adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                        // On error only the loading state ends and the paging state stays, so the
                        // next load asks for the same page again.
                        override fun error(error: String) {
                            refreshLayout.finishLoadMore()
                        }
                    })
                }
            }
        })
        container.addView(view)
        return view

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


    /**
     * Inflates one tab label showing titles[index], so index must be within titles.
     */
    fun createTabView(index: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.frag_home_bottom_tab_item, null)
        (view.findViewById<View>(R.id.text) as ArcButton).text = titles[index]
        return view
    }
}
