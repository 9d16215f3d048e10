/*
 * Runs a keyword search and lists the matching games in a pull-to-refresh list. onCreate reads the
 * "text" extra, using an empty string when it is absent, builds the view in code with Anko and
 * starts searchGames. Pulling down repeats the same query. searchGames shows the spinner and asks
 * SearchImpl for results. On success it replaces the contents of games, which backs the adapter;
 * on error it shows a toast and the empty layout.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.SearchAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.SearchImpl
import jalvivio.bjkyzh.combo.kotlin.uis.TitleBar

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.verticalLayout

class SearchArrActivity : BaseActivity() {
    private var activity: SearchArrActivity? = null
    private val games: MutableList<Game> = ArrayList()
    /**
     * Created in onCreate before buildLayout, so the RecyclerView is handed a non-null adapter.
     */
    private var adapter: SearchAdapter? = null

    lateinit var recyclerView: RecyclerView
    lateinit var root: SwipeRefreshLayout
    private fun buildLayout(title: String) {
        verticalLayout {
            backgroundColor = Color.WHITE
            TitleBar(title).createView(this, this@SearchArrActivity)
            root = swipeRefreshLayout {
                recyclerView = ankoView({ RecyclerView(it) }, 0) {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // The qualifier selects the activity's field; a bare adapter here would name
                    // the RecyclerView's own property.
                    adapter = this@SearchArrActivity.adapter
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        adapter = SearchAdapter(R.layout.frag_home_game_item, games)
        var text = intent.getStringExtra("text")
        if (text == null) {
            text = ""
        }
        // A val copy is captured by the refresh lambda, so each pull searches the original
        // keyword.
        val query = text
        buildLayout(text)
        root.isRefreshing = true
        searchGames(text)
        root.setOnRefreshListener {
            searchGames(query)
        }

    }

    fun searchGames(text: String) {
        root.isRefreshing = true
        SearchImpl().search(text, object : DataCallback {
            override fun error(error: String) {
                Toast.makeText(this@SearchArrActivity, error, Toast.LENGTH_SHORT).show()
                adapter?.setEmptyView(R.layout.empty, recyclerView)
                root.isRefreshing = false
            }

            override fun onSuccess(bean: Any) {
                bean as ArrayList<Game>
                // Clearing before adding makes each refresh replace the results rather than append
                // to them.
                games.clear()
                games.addAll(bean)
                adapter?.notifyDataSetChanged()
                root.isRefreshing = false
            }

        })
    }
}
