/*
 * Shows a search screen with a keyword box, a stored search history and a list of hot search
 * terms. onCreate inflates the layout and runs initView, which hides every section, wires the box,
 * the close and delete controls and the history adapter, and then requests the hot terms.
 * Submitting a keyword saves it as a Text record through LitePal, opens SearchArrActivity with it
 * under the "text" extra and clears the box. onResume reloads historyNames from the stored
 * records, sorts them and refreshes the adapter. The delete and long-press handlers call onResume
 * directly to redraw after they remove records.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.elvonex.atools.util.StatusBarUtils

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.SearchHistoryAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Text
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import jalvivio.bjkyzh.combo.kotlin.impls.SearchImpl

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class SearchActivity : BaseActivity() {
    /**
     * Filled in place by onResume, which then notifies the adapter built over it. The long-click
     * handler looks names up by position in this same list.
     */
    val historyNames: MutableList<String> = ArrayList()
    /**
     * Assigned in initView, which onCreate runs before the first onResume, so onResume can notify
     * it.
     */
    lateinit var adapter: SearchHistoryAdapter

    /**
     * 加载热门搜索词
     */
    private fun loadHotSearches() {
        SearchImpl().hot(object : DataCallback {
            override fun onSuccess(beans: Any) {
                beans as ArrayList<Text>
                // The hot section starts hidden by hideSections and is shown only once data
                // arrives. onFailure keeps it hidden.
                this@SearchActivity.findViewById<RecyclerView>(R.id.hot).visibility = View.VISIBLE
                this@SearchActivity.findViewById<TextView>(R.id.hot_title).visibility = View.VISIBLE
                val list = ArrayList<String>()
                for (text in beans) {
                    list.add(text.name)
                }
                // Wrapping flex rows lay the terms out as tags that flow onto new lines.
                // Horizontal scrolling is turned off, so extra terms wrap instead of scrolling
                // sideways.
                val layoutManager = object : FlexboxLayoutManager(this@SearchActivity) {
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.flexWrap = FlexWrap.WRAP
                this@SearchActivity.findViewById<RecyclerView>(R.id.hot).layoutManager = layoutManager
                // A new adapter is set on each successful load. Unlike the history adapter, no
                // field holds it.
                this@SearchActivity.findViewById<RecyclerView>(R.id.hot).adapter = SearchHistoryAdapter(R.layout.act_search_item, list, false)
            }

            override fun onFailure() {
                this@SearchActivity.findViewById<RecyclerView>(R.id.hot).visibility = View.GONE
                this@SearchActivity.findViewById<TextView>(R.id.hot_title).visibility = View.GONE
            }

        })
    }

    private fun initView() {
        // The header gets 44dp plus the status bar height. For example, at 3x density with a 72px
        // status bar, 132 + 72 = 204px.
        ButtonStyler.setHeight(this.findViewById<RelativeLayout>(R.id.search_root), this.dip(44) + StatusBarUtils.getStatusBarHeight(this))
        this.findViewById<TextView>(R.id.search_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               finish()
            }
        })
        this.findViewById<EditText>(R.id.edittext).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search IME action runs a search. Any other action is still consumed,
                // because the listener always returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //隐藏软键盘
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }
                    //搜索
                    val keyword = findViewById<EditText>(R.id.edittext).text.toString().trim()
                    if (keyword.isNotEmpty()) {
                        // Removes any stored record with the same name before saving, so the
                        // history never keeps duplicates of a submitted keyword.
                        LitePal.deleteAll(Text::class.java, "name = ?", keyword)
                        Text(keyword).save()
                        this@SearchActivity.startActivity<SearchArrActivity>("text" to keyword)
                        // The box is cleared after the launch. The history list picks up the new
                        // entry when onResume runs on return.
                        findViewById<EditText>(R.id.edittext).text.clear()
                    }
                }
                return true
            }
        })
        // Every section starts gone. The hot callback and onResume show only the sections that
        // have data.
        hideSections()
        val layoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        findViewById<RecyclerView>(R.id.history).layoutManager = layoutManager
        adapter = SearchHistoryAdapter(R.layout.act_search_item, historyNames, true)
        findViewById<RecyclerView>(R.id.history).adapter = adapter
        loadHotSearches()
        findViewById<ImageView>(R.id.delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LitePal.deleteAll(Text::class.java)
                // Calling onResume reruns the reload. With no records left, it hides the history
                // section, the title and the tips.
                this@SearchActivity.onResume()
            }
        })
        adapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
                GameNavigator.vibrate(this@SearchActivity, 100L)
                // position indexes historyNames, which onResume sorted, so it matches the order
                // shown. Every record with that name is deleted.
                LitePal.deleteAll(Text::class.java, "name=?", historyNames[position])
                this@SearchActivity.onResume()
                return true
            }
        })
    }

    /**
     * 隐藏所有模块
     */
    private fun hideSections() {
        findViewById<RecyclerView>(R.id.hot).visibility = View.GONE
        findViewById<TextView>(R.id.hot_title).visibility = View.GONE
        findViewById<RecyclerView>(R.id.history).visibility = View.GONE
        findViewById<TextView>(R.id.tips).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.history_title).visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_search)
        initView()
    }


    /**
     * Rebuilds the history each time the screen comes back to the foreground, including after
     * SearchArrActivity closes.
     */
    override fun onResume() {
        super.onResume()
        historyNames.clear()
        val records = LitePal.findAll(Text::class.java)

        if (records == null || records.isEmpty()) {
            findViewById<RecyclerView>(R.id.history).visibility = View.GONE
            findViewById<TextView>(R.id.tips).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.history_title).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.history).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tips).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.history_title).visibility = View.VISIBLE
            for (text in records) {
                historyNames.add(text.name)
            }
            // Natural String order is case-sensitive and not based on time searched. For example,
            // ["b", "A", "a"] becomes ["A", "a", "b"].
            historyNames.sort()
            adapter.notifyDataSetChanged()
        }
    }
}
