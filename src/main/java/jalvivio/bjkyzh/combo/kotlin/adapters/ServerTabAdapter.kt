/*
 * Builds the pages of a ViewPager, one per title, each holding a pull-to-refresh server list for
 * that tab position. For each page, instantiateItem inflates the layout and creates a fresh bean
 * list and ServerListAdapter. It then hands that same list, adapter, layout and page refs to both
 * the load-more and the refresh listener, so a pull-down resets what later pull-ups continue from.
 * The callbacks write back whatever page and count the server returns.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import kotlin.jvm.internal.Ref

class ServerTabAdapter(val context: Context, val titles: List<String>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val layout = view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        val beans = ArrayList<Server>()
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        recyclerView.setLayoutManager(manager)
        layout.autoRefresh()
        val adapter = ServerListAdapter(R.layout.frag_home_notice_item, beans)
        recyclerView.setAdapter(adapter)
        // Row taps look up the game by position in the same list that the listeners clear and
        // fill.
        adapter.setOnItemClickListener { _, _, i -> GameNavigator.openGameDetail(context, beans[i].game_id) }
        // Paging state shared by the load-more and refresh listeners
        val page = Ref.IntRef()
        page.element = 1
        val pageCount = Ref.IntRef()
        pageCount.element = 1
        val loadMore = LoadMoreListener(this, page, pageCount, layout, position, beans, adapter)
        layout.setOnLoadMoreListener(loadMore)
        layout.setOnRefreshListener(RefreshListener(this, beans, position, adapter, page, pageCount, layout))
        container.addView(view)
        return view
    }

    /**
     * The key returned by instantiateItem is the page view itself, so a view matches only its own
     * key and destroyItem can cast the key back to a View.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
