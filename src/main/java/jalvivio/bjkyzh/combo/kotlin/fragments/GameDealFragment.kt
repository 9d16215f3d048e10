/*
 * Shows a paged list of deals in a RecyclerView wrapped in a SmartRefreshLayout, with the view
 * tree built in code by Anko. Pull-to-refresh and load-more both call GameImpl.gameDetailDeal, and
 * the results come back through the DataCallback methods onSuccess and onFail. Those callbacks
 * append to the shared deals list, update page and pageCount, and end the refresh or load-more
 * animation. onCreateView must run first because it assigns root, refresh and recycler.
 * onActivityCreated then creates the adapter and requests page 1.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.GameDetailDealAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Deal
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.UI

class GameDealFragment : BaseFragment(), DataCallback {
    lateinit var recycler: RecyclerView
    lateinit var root: LinearLayout
    lateinit var context: Activity
    lateinit var refresh: SmartRefreshLayout
    lateinit var adapter: GameDetailDealAdapter
    /**
     * This is the same list the adapter is given at construction, so it is changed in place and
     * each change is followed by notifyDataSetChanged.
     */
    val deals: ArrayList<Deal> = ArrayList()
    /**
     * Holds the page number that the next load-more requests, as last set by onSuccess. Load-more
     * stops once it exceeds pageCount; for example, page 4 with pageCount 3 shows the toast
     * instead of sending a request.
     */
    var page: Int = 1
    var pageCount: Int = 1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        context = requireActivity()
        return UI {
            linearLayout {
                root = this
                backgroundColor = Color.WHITE
                ankoView({ SmartRefreshLayout(it) }, theme = 0) {
                    refresh = this
                    setEnableRefresh(true)
                    l(false)
                    c(true)
                    b(false)
                    u(true)
                    setOnLoadMoreListener(
                            object : OnLoadMoreListener {
                                override fun onLoadMore(refreshLayout: RefreshLayout) {
                                    // Page is only advanced by onSuccess, so a second load-more
                                    // before the response arrives asks for the same page again.
                                    if (page > pageCount) {
                                        val toast = Toast.makeText(ctx, "没有更多了", Toast.LENGTH_SHORT)
                                        toast.show()
                                        // Ends the footer animation and turns load-more off. Only
                                        // onSuccess turns it back on.
                                        finishLoadMore()
                                        setEnableLoadMore(false)
                                    } else {
                                        setEnableLoadMore(true)
                                        GameImpl.gameDetailDeal(page, this@GameDealFragment)
                                    }
                                }
                            }
                    )
                    setOnRefreshListener(object : OnRefreshListener {
                        override fun onRefresh(refreshLayout: RefreshLayout) {
                            // Page and the list are reset before the request so that the first
                            // onSuccess after a refresh starts a fresh list.
                            page = 1
                            deals.clear()
                            adapter.notifyDataSetChanged()
                            GameImpl.gameDetailDeal(1, this@GameDealFragment)
                        }
                    })
                    ankoView({ RecyclerView(it) }, theme = 0) {
                        recycler = this
                        // The layout manager reports that it cannot scroll vertically.
                        layoutManager = object : LinearLayoutManager(this@ankoView.context) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    }.lparams(width = matchParent, height = matchParent)
                }.lparams(width = matchParent, height = matchParent)
            }
        }.view
    }

    /**
     * Paging, adapter binding and the first page load happen here, after onCreateView has set
     * root, recycler and refresh; the adapter must exist before any onSuccess callback arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ButtonStyler.setViewWidth(root, matchParent)
        ButtonStyler.setViewHeight(root, matchParent)
        adapter = GameDetailDealAdapter(R.layout.game_detail_deal_item, deals)
        recycler.adapter = adapter
        // setRefreshContent tells the refresh layout which child it should drag as content.
        refresh.q(true)
        refresh.setRefreshContent(recycler)
        refresh.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(view: View?): Boolean {
                // A pull-down refresh can start only when the list's vertical scroll offset is
                // exactly 0. Load-more, by contrast, is allowed at any position.
                return (recycler.computeVerticalScrollOffset() == 0)
            }

            override fun canLoadMore(view: View?): Boolean {
                return true
            }
        })
        // Initial request for page 1. Its result is appended to deals by onSuccess.
        GameImpl.gameDetailDeal(1, this)
    }
    override fun onSuccess(beans: Any, page: Int, pageCount: Int) {
        // The unchecked cast assumes the callback always delivers an ArrayList<Deal>. Any other
        // type throws a ClassCastException here.
        val data = beans as ArrayList<Deal>
        // The page numbers come from the response, not from this fragment, so the server's values
        // decide what the next load-more asks for.
        this.page = page
        this.pageCount = pageCount
        deals.addAll(data)
        adapter.notifyDataSetChanged()
        // Load-more may have been turned off by the end-of-list branch or by onFail. Both
        // animations are finished because either a refresh or a load-more may be the one waiting.
        refresh.setEnableLoadMore(true)
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    override fun onFail() {
        // Shows the empty layout and stops further load-more. Deals already in the list are kept.
        adapter.setEmptyView(R.layout.empty, recycler)
        refresh.setEnableLoadMore(false)
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    /**
     * Created lazily on the first lookup and emptied when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a view inside this fragment's root, caching the result
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!!.get(id)
        if (view == null) {
            // When the fragment has no view, the lookup returns null and caches nothing. A null
            // result from findViewById is stored, but it reads back as a miss, so the view is
            // searched for again on the next call.
            val found = (getView() ?: return null).findViewById<View>(id)
            viewCache!![id] = found
            return found
        }
        return view
    }

    fun clearViewCache() {
        if (null != viewCache) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here means views from a destroyed hierarchy are never returned once the
        // fragment builds a new view.
        clearViewCache()
    }
}
