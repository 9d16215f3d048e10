/*
 * Builds the trade centre screen: a title bar, a fixed row of four function tiles and a trade hall
 * list filled from a POST request. initView runs once from onCreate, after the layout is set.
 * initHall runs from onResume, so the hall is fetched again on the first start and on every return
 * to the foreground. The tile adapter is an inner class so its click handlers can use the outer
 * activity to show toasts and start other screens. The hall response is read twice: once as a map
 * to check the code and pull out the result, then through Gson into a Deal.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.constant.ApiConstants
import jalvivio.bjkyzh.combo.deal.adapter.DealAdapter
import jalvivio.bjkyzh.combo.deal.bean.Deal
import jalvivio.bjkyzh.combo.deal.bean.DealProduct
import jalvivio.bjkyzh.combo.deal.ChooseXHActivity
import jalvivio.bjkyzh.combo.deal.DealKnowActivity
import jalvivio.bjkyzh.combo.deal.MyDealActivity
import jalvivio.bjkyzh.combo.kotlin.beans.Tab
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils
import okhttp3.Call
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class DealActivity : BaseActivity() {
    /**
     * Keeps a reference to the activity for use inside apply blocks and anonymous objects, where
     * this means something else.
     */
    private val activity: DealActivity = this

    private fun initView() {
        findViewById<ImageView>(R.id.close).onClick { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "交易中心"
        findViewById<ImageView>(R.id.titleMore).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.titleMore).setImageResource(R.drawable.deal_know)
        findViewById<ImageView>(R.id.titleMore).onClick { startActivity<DealKnowActivity>() }

        val functionList: ArrayList<Tab> = arrayListOf(
            Tab(R.drawable.deal_info, "成交动态"), Tab(R.drawable.deal_sout, "我要卖号"),
            Tab(R.drawable.deal_mine, "我的交易"), Tab(R.drawable.deal_service, "客服中心")
        )

        findViewById<RecyclerView>(R.id.rvFun).apply {
            // Both scroll directions are turned off, so the four tiles stay fixed in one
            // horizontal row.
            layoutManager = object : LinearLayoutManager(activity, HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = FunctionAdapter(R.layout.deal_function_item, functionList)
        }


    }

    inner class FunctionAdapter(
        layoutResId: Int,
        data: ArrayList<Tab>
    ) : BaseQuickAdapter<Tab, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: Tab?) {
            item?.run {
                helper.getView<ConstraintLayout>(R.id.root).apply {
                    // Each tile root is given a width of 93 dp, converted to pixels for the screen
                    // density, before its text and image are bound.
                    ButtonStyler.setViewWidth(this, dip(93))
                }
                helper.setText(R.id.text, text)
                    .setImageResource(R.id.image, image)
                    .getView<ConstraintLayout>(R.id.root)
                    .onClick {
                        // The action is chosen by adapter position, which follows the order of
                        // functionList. Reordering that list means changing these branches too.
                        // Position 0 shows only a toast and opens nothing.
                        when (helper.adapterPosition) {
                            0 -> Toast.makeText(activity, "功能暂未开放", Toast.LENGTH_SHORT).show()
                            1 -> startActivity<ChooseXHActivity>()
                            2 -> startActivity<MyDealActivity>()
                            3 -> startActivity<ServiceActivity>()
                        }
                    }
            }
        }
    }

    /** The trade hall under the tiles (DealAdapter): the user's counters, the sort title and the listings on sale. */
    private fun initHall() {
        // The uid is read from the private preferences file under key "5". A missing value becomes
        // an empty string.
        val uid = getSharedPreferences("jalvivio", MODE_PRIVATE).getString("5", "") ?: ""
        // The sort parameter is always sent as "0".
        OkHttpUtils.post().url(ApiConstants.TRADE_URL).addParams("uid", uid).addParams("sort", "0").build()
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {}

                override fun onResponse(response: String, id: Int) {
                    // If the response cannot be parsed, or its code is not "1", nothing happens
                    // and the hall list keeps whatever adapter it already had.
                    val map = JsonUtils.parseJsonToMap(response) ?: return
                    if ("1" != map["code"]) return
                    val hall = Gson().fromJson(response, Deal::class.java)
                    // The result field is parsed on its own into a List<DealProduct>, with a
                    // TypeToken keeping the generic type. This replaces whatever Gson put into
                    // lists.
                    hall.lists = Gson().fromJson(map["result"], object : TypeToken<List<DealProduct>>() {}.type)
                    findViewById<RecyclerView>(R.id.rvDeal).apply {
                        layoutManager = LinearLayoutManager(activity)
                        // A new adapter is built on every successful load, with a one-element list
                        // holding the whole hall.
                        adapter = DealAdapter(activity, arrayListOf(hall), true)
                    }
                }
            })
    }

    /**
     * initHall is called here rather than in onCreate, so the listing reloads each time the screen
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        initHall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal)
        initView()
    }
}
