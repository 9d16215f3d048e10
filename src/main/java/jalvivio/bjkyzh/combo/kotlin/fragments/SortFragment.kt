/*
 * Shows a two-pane browser with sorts on the left and the games of the selected sort on the right.
 * The sort list comes from GameImpl.sort and the games come page by page from GameImpl.sortGame,
 * and both results return through the two onSuccess overloads. initView runs on view creation and
 * on reload; it requests the sorts and starts an automatic refresh whose listener fetches page 1.
 * The games list backs both right-hand adapters. Index 0 gets two featured images above a
 * three-column grid with load more off, and any other index gets a vertical paged list.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.download.DownloadAllActivity
import jalvivio.bjkyzh.combo.kotlin.adapters.SortChosenAdapter
import jalvivio.bjkyzh.combo.kotlin.adapters.SortLeftAdapter
import jalvivio.bjkyzh.combo.kotlin.adapters.SortListAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.Sort
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import kotlinx.android.synthetic.main.fragment_sort.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class SortFragment : BaseFragment(), DataCallback {
    var listAdapter: SortListAdapter? = null
    /**
     * Cleared on each refresh and on error, and filled by the paged onSuccess; for index 0 its
     * first two entries are taken out for the images.
     */
    val games = mutableListOf<Game>()
    // id of the selected sort, used when requesting its games
    var sortId: Int = 1
    /**
     * Position of the highlighted entry in the sort list; 0 selects the featured layout, and any
     * other value selects the paged list.
     */
    var selectedIndex = 0
    lateinit var chosenAdapter: SortChosenAdapter
    lateinit var leftAdapter: SortLeftAdapter


    /**
     * Runs the whole setup again, so the sort list is requested anew and a refresh starts for the
     * current index.
     */
    override fun reload() {
        initView()
    }

    /**
     * Falls back to an empty vertical list: the games are dropped, load more is turned off and the
     * featured area is hidden. The sort_empty layout is shown as the adapter's empty view before
     * the refresh indicator stops.
     */
    override fun error(error: String) {
        games.clear()
        root.setEnableLoadMore(false)
        listAdapter = SortListAdapter(R.layout.frag_sort_game_item, games)

        chosen.visibility = View.GONE
        right.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        right.adapter = listAdapter
        listAdapter?.emptyView = View.inflate(requireActivity(), R.layout.sort_empty, null)
        root.finishRefresh()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sort, container, false)
    }

    private fun initView() {


        message.visibility = View.GONE
        download.visibility = View.GONE
        // The title bar height in pixels is 45 dp plus the status bar; at density 2 with a 48 px
        // status bar that is 90 + 48 = 138 px.
        ButtonStyler.setViewHeight(titleBar, requireActivity().dip(45) + ButtonStyler.getStatusBarHeight(requireActivity()))

        message.setOnClickListener {
            Toast.makeText(requireActivity(), "功能暂未开放", Toast.LENGTH_SHORT).show()
        }

        download.setOnClickListener {
            requireActivity().startActivity<DownloadAllActivity>()
        }
        GameImpl.sort(this)
        // Passes 0 rather than the sortId field, so the first refresh asks for sort 0, page 1.
        setupRefresh(selectedIndex, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Expects the list to have an entry at selectedIndex, or the indexing throws. A click made
     * while a refresh runs only shows a toast, so the sort cannot change before the current load
     * ends.
     */
    override fun onSuccess(bean: Any) {
        val list = bean as ArrayList<Sort>
        list[selectedIndex].color = requireActivity().resources.getColor(R.color.colorPrimary)
        list[selectedIndex].bgcolor = requireActivity().resources.getColor(R.color.white)
        leftAdapter = SortLeftAdapter(R.layout.frag_sort_item, list)
        sort_recyclerview.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        sort_recyclerview.adapter = leftAdapter
        leftAdapter.setOnItemClickListener { _, _, position ->
            if (!root.isRefreshing()) {
                selectedIndex = position
                // Every entry is reset first, and then only the clicked one gets the highlight
                // colors.
                updateSortColors(list)
                list[position].color = requireActivity().resources.getColor(R.color.colorPrimary)
                list[position].bgcolor = requireActivity().resources.getColor(R.color.white)
                leftAdapter.notifyDataSetChanged()
                sortId = list[position].id
                setupRefresh(position, sortId)
            } else {
                Toast.makeText(requireActivity(), "请等待加载完成", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSuccess(bean: Any,
                               pageIndex: Int,
                               pageCount: Int) {
        bean as ArrayList<Game>
        root.finishRefresh()
        root.finishLoadMore()
        games.addAll(bean)
        if (selectedIndex != 0) {
            root.setEnableLoadMore(true)
            root.c(true)
            root.setOnLoadMoreListener(OnLoadMoreListener {
                // pageIndex comes from this callback as the next page to ask for; with pageIndex 3
                // and pageCount 2 no request is made and the footer is closed.
                if (pageIndex <= pageCount) {
                    GameImpl.sortGame(sortId, pageIndex, this)
                } else {
                    Toast.makeText(requireActivity(), "没有更多了", Toast.LENGTH_SHORT).show()
                    root.finishLoadMore()
                }
            })
            // pageIndex 2 means page 1 has just arrived, so the list adapter is built once here;
            // later pages only notify it.
            if (pageIndex == 2) {
                listAdapter = SortListAdapter(R.layout.frag_sort_game_item, games)
                chosen.visibility = View.GONE
                right.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                right.adapter = listAdapter
            } else {
                listAdapter?.notifyDataSetChanged()
            }
        } else {
            // The first sort shows its first two games as images and the rest in a grid; a game
            // that did not arrive stays null, and a tap on its image only says it is missing.
            val game1 = games.getOrNull(0)
            val game2 = games.getOrNull(1)

            // Removes the featured games (two, or as many as arrived) so the grid starts after them.
            for (index in 0 until minOf(2, games.size)) {
                games.removeAt(0)
            }

            // Only image is hidden when the first game is missing or has no picture; image1 still
            // gets a load call.
            if (game1?.image == null || game1.image == "") {
                image.visibility = View.GONE
            }
            Glide.with(requireActivity()).load(game1?.image).into(image1)
            Glide.with(requireActivity()).load(game2?.image).into(image2)
            image1.setOnClickListener {
                GameNavigator.openGame(this, game1?.gid)
            }
            image2.setOnClickListener {
                GameNavigator.openGame(this, game2?.gid)
            }
            chosenAdapter = SortChosenAdapter(R.layout.frag_sort_right_item, games)
            root.setEnableLoadMore(false)
            chosen.visibility = View.VISIBLE
            right.layoutManager = GridLayoutManager(requireActivity(), 3, LinearLayoutManager.VERTICAL, false)
            right.adapter = chosenAdapter
            chosenAdapter.setOnItemClickListener { _, _, position ->
                GameNavigator.openGame(this, games[position].id)

            }
        }
    }

    private fun updateSortColors(list: MutableList<Sort>) {
        list.forEach {
            it.color = requireActivity().resources.getColor(R.color.bg_f7)
            it.bgcolor = requireActivity().resources.getColor(R.color.bg_f7)
        }
    }

    private fun setupRefresh(pos: Int, sortId: Int) {
        root.autoRefresh()
        root.l(false)
        // The listener captures the sortId argument, so each call replaces the old listener with
        // one bound to that id. Clearing games and notifying the right adapter empties the shown
        // list while the page 1 request is out.
        root.setOnRefreshListener(OnRefreshListener {
            GameImpl.sortGame(sortId, 1, this)
            games.clear()
            right.adapter?.notifyDataSetChanged()
        })
    }
}
