/*
 * Shows a paged list of game server openings under a fixed notice line, inside a pull-to-refresh
 * layout built with Anko. onCreateView builds the views, onViewCreated attaches the adapter and
 * asks GameImpl for page 1, and results come back through the DataCallback methods onSuccess and
 * onFail. Refresh and load-more share that one callback, which appends to the shared servers list
 * and stores the reported index and count that the load-more listener compares. The adapter is
 * created only in onViewCreated, so listeners and callbacks rely on it being set by then.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.GameDetailServerAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/**
 * 游戏开服列表
 */
class GameServerFragment : BaseFragment(), DataCallback {
    lateinit var context: Activity
    lateinit var refresh: SmartRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var adapter: GameDetailServerAdapter
    lateinit var root: LinearLayout
    /**
     * Backing list handed to the adapter in onViewCreated; it is changed in place, so the adapter
     * shows each change once notifyDataSetChanged is called.
     */
    val servers = arrayListOf<Server>()
    /**
     * Both values are overwritten with whatever onSuccess reports. pageIndex is not
     * incremented here, so the next load-more request uses the reported index as-is.
     */
    var pageIndex = 1
    var pageCount = 1


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        context = requireActivity()
        return UI {
            verticalLayout {
                backgroundColor = Color.WHITE
                textView {
                    textColor = resources.getColor(R.color.font_33)
                    textSize = 13f
                    gravity = Gravity.CENTER_VERTICAL
                    text = "仅供参考,以游戏内实际开服为准"
                }.lparams(width = matchParent, height = dip(30)) {
                    leftMargin = dip(15)
                }
                refresh = ankoView({ SmartRefreshLayout(it) }, theme = 0) {
                    setEnableRefresh(true)
                    l(false)
                    c(true)
                    b(false)
                    u(true)
                    setOnLoadMoreListener(OnLoadMoreListener {
                        // Stops once the stored index passes the stored count: if onSuccess
                        // reported index 3 and count 2, a pull shows the toast and turns load-more
                        // off; with index 2 and count 2 it requests page 2.
                        if (pageIndex > pageCount) {
                            Toast.makeText(this@UI.ctx, "没有更多了", Toast.LENGTH_SHORT).show()
                            finishLoadMore()
                            setEnableLoadMore(false)
                        } else {
                            setEnableLoadMore(true)
                            GameImpl.gameDetailServer(pageIndex, this@GameServerFragment)
                        }
                    })
                    setOnRefreshListener(OnRefreshListener {
                        // Reset paging and empty the list before the request, because
                        // onSuccess appends rather than replaces.
                        pageIndex = 1
                        servers.clear()
                        adapter.notifyDataSetChanged()
                        GameImpl.gameDetailServer(1, this@GameServerFragment)
                    })
                    recycler = ankoView({ RecyclerView(it) }, theme = 0) {
                        // Vertical scrolling is switched off on the list's own layout manager.
                        layoutManager = object : LinearLayoutManager(context) {
                            override fun canScrollVertically() = false
                        }
                    }.lparams(width = matchParent, height = matchParent)
                }.lparams(width = matchParent, height = matchParent)
            }
        }.view.apply {
            // verticalLayout produces a LinearLayout, so the cast holds; root is kept so
            // onViewCreated can size it.
            root = this as LinearLayout
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButtonStyler.setViewWidth(root, matchParent)
        ButtonStyler.setViewHeight(root, matchParent)
        // Built here rather than in onCreateView, so the refresh listener and onSuccess must not
        // run before this line; the first request comes last, after the adapter exists.
        adapter = GameDetailServerAdapter(R.layout.game_detail_server_item, servers)
        recycler.adapter = adapter
        refresh.q(true)
        refresh.setRefreshContent(recycler)
        refresh.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(view: View?): Boolean {
                // 列表处于顶部时为 true
                return recycler.computeVerticalScrollOffset() == 0
            }

            // Load-more is gated through setEnableLoadMore in the listener and callbacks rather
            // than here.
            override fun canLoadMore(view: View?): Boolean {
                return true
            }

        })
        GameImpl.gameDetailServer(1, this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(beans: Any, index: Int, count: Int) {
        pageIndex = index
        pageCount = count
        // Throws ClassCastException if beans is not an ArrayList; items are appended, so pages add
        // up until a refresh clears the list.
        servers.addAll(beans as ArrayList<Server>)
        adapter.notifyDataSetChanged()
        // Both finish calls run whichever gesture started the request, so a single callback ends
        // either animation.
        refresh.setEnableLoadMore(true)
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    override fun onFail() {
        adapter.setEmptyView(R.layout.empty, recycler)
        // Load-more stays off after a failure until a later onSuccess turns it back on;
        // pull-to-refresh is still available to retry.
        refresh.setEnableLoadMore(false)
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
