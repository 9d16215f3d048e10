/*
 * Builds one ranking page per Sort entry for a ViewPager, plus matching tab views. Each page owns
 * its game list, RankAdapter and page counters, and its refresh and load-more listeners capture
 * them. A refresh fetches the first page from GameImpl.rank with this adapter's type and the tab's
 * id, and load-more appends further results. Both success paths copy the response's current and
 * total into the counters.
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
import com.elvonex.atools.ui.ArcButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.Sort
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import org.jetbrains.anko.dip

class RankBottomAdapter(
    val context: Context,
    val titles: List<Sort>,
    val type: Int
) : PagerAdapter() {
    override fun getCount() = titles.size
    /**
     * instantiateItem returns the inflated page view itself, so a page matches its key only by
     * identity.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val layout: SmartRefreshLayout = view.findViewById(R.id.root)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview)
        val list = arrayListOf<Game>()
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            // The list reports that it cannot scroll vertically, so it never scrolls its rows by
            // itself.
            override fun canScrollVertically(): Boolean = false
        }
        val adapter = RankAdapter(R.layout.rank_item, list)
        recyclerView.adapter = adapter
        // page and pages are taken from the last loaded response
        var page = 1
        var pages = 1
        layout.l(false)
        layout.setEnableRefresh(true)
        // Asks for an automatic refresh, which is what first fills this page through the refresh
        // listener below.
        layout.autoRefresh()
        layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The guard stops only when page is strictly greater than pages: with page 3 and
                // pages 3 the request still goes out.
                if (page > pages) {
                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                    layout.finishLoadMore()
                    return
                }

                GameImpl.rank(type, titles[position].id, page,
                        object : DataCallback {
                            override fun onSuccess(beans: Any, current: Int, total: Int) {
                                // The callback must deliver an ArrayList of Game, or this cast
                                // throws; new rows are appended after those already shown.
                                list.addAll(beans as ArrayList<Game>)
                                adapter.notifyDataSetChanged()
                                page = current
                                pages = total
                                layout.finishLoadMore()
                            }
                            // A failed load shows a toast and leaves the list and counters
                            // unchanged, so the next load-more asks for the same page.
                            override fun error(error: String) {
                                Toast.makeText(context, "没有更多游戏了", Toast.LENGTH_SHORT).show()
                                layout.finishLoadMore()
                            }
                        })
            }
        })
        layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                GameImpl.rank(type, titles[position].id, 1,
                        object : DataCallback {
                            override fun onSuccess(beans: Any, current: Int, total: Int) {
                                // A successful refresh replaces every row rather than appending,
                                // then resets the counters from the response.
                                list.clear()
                                list.addAll(beans as ArrayList<Game>)
                                adapter.notifyDataSetChanged()
                                page = current
                                pages = total
                                layout.finishRefresh()
                            }

                            override fun error(error: String) {
                                // On failure the old rows stay and an empty view is set, which
                                // shows only while the list has no rows.
                                adapter.emptyView = View.inflate(context, R.layout.empty, null)
                                layout.finishRefresh()
                            }
                        })
            }

        })

        container.addView(view)
        return view
    }

    fun createTabView(i: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.frag_home_bottom_tab_item, null)
        // The cast requires the view with id text to be an ArcButton; radius is 6 dp converted to
        // pixels for this screen.
        val button = view.findViewById<View>(R.id.text) as ArcButton
        button.text = titles[i].name
        button.radius = context.dip(6)
        return view
    }

}
