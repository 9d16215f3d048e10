/*
 * Binds a mixed home list in which each Game's item type picks one of four layouts registered in
 * init, and convert then fills that layout. Type 0 is a game row with tags, a discount badge and a
 * start button whose label and action depend on system_type. Type 1 shows a release state and a
 * first-launch time, type 2 is an image banner that opens a game by gid, and type 3 holds three
 * shortcut buttons to other screens. Detail screens are opened, and login is checked, through
 * GameNavigator.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Intent
import android.graphics.Color
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.GameActivity
import jalvivio.bjkyzh.combo.kotlin.activities.H5Activity
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.activities.RankActivity
import jalvivio.bjkyzh.combo.kotlin.activities.ServerActivity
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import org.jetbrains.anko.startActivity

/**
 * The base adapter picks each row's layout from the item's own type, so a Game's type must be one
 * of the numbers registered in init.
 */
class HomeBottomListAdapter(data: MutableList<Game>) : BaseMultiItemQuickAdapter<Game, BaseViewHolder>(data) {
    override fun convert(helper: BaseViewHolder, item: Game?) {
        // An item type without a branch here binds nothing, so its row keeps the values of
        // whatever row the view last showed.
        when (helper.itemViewType) {
            0 -> {
                val root: RelativeLayout = helper.getView(R.id.root)
                val bq1 = helper.getView<TextView>(R.id.bq1)
                val bq2 = helper.getView<TextView>(R.id.bq2)
                val bq3 = helper.getView<TextView>(R.id.bq3)
                val bq = helper.getView<LinearLayout>(R.id.bq)
                val desc = helper.getView<TextView>(R.id.desc)
                val start = helper.getView<Button>(R.id.start)
                val discount = helper.getView<ArcButton>(R.id.btDiscount)


                helper.setText(R.id.title, item?.name)
                        .setText(R.id.desc, item?.summary)
                Glide.with(mContext).load(item?.icon ?: "").into(helper.getView<ImageView>(R.id.image))
                // The listener captures this bind's item, so it is set again on every bind and a
                // reused row opens the right game.
                root.setOnClickListener {
                    GameNavigator.openGameDetail(mContext, item?.id)
                }
                // The safe call makes this true for a null item as well as for a null or empty tag
                // list; in that case the summary takes the place of the tags.
                if (item?.biaoqian.isNullOrEmpty()) {
                    bq.visibility = GONE
                    desc.visibility = VISIBLE
                } else {
                    bq.visibility = VISIBLE
                    desc.visibility = GONE
                    // A list with more than three tags shows its first three. The views are
                    // hidden first, so a reused row shows only this game's tags.
                    bq1.visibility = GONE
                    bq2.visibility = GONE
                    bq3.visibility = GONE
                    // The !! reads rest on the isNullOrEmpty check above, which rules out a null
                    // list; with two tags, for example, only bq1 and bq2 are filled and bq3 stays
                    // hidden.
                    when (item?.biaoqian?.size?.coerceAtMost(3)) {
                        1 -> {
                            bq1.visibility = VISIBLE
                            bq1.text = item.biaoqian!![0]
                        }
                        2 -> {
                            bq1.visibility = VISIBLE
                            bq2.visibility = VISIBLE
                            bq1.text = item.biaoqian!![0]
                            bq2.text = item.biaoqian!![1]
                        }
                        3 -> {
                            bq1.visibility = VISIBLE
                            bq2.visibility = VISIBLE
                            bq3.visibility = VISIBLE
                            bq1.text = item.biaoqian!![0]
                            bq2.text = item.biaoqian!![1]
                            bq3.text = item.biaoqian!![2]
                        }
                    }
                }

                // Only the exact text "10折" hides the badge; any other value, null included, shows
                // the badge with that text.
                if (item?.zhekou == "10折") {
                    discount.visibility = GONE
                } else {
                    discount.visibility = VISIBLE
                    discount.text = item?.zhekou
                }


                // system_type picks the start button: 2 opens H5Activity and 1 opens the detail
                // screen; any other value sets neither the type text nor the start label nor a new
                // listener.
                when (item?.system_type) {
                    2 -> {
                        helper.setText(R.id.type, item.type.toString())
                                .setText(R.id.start, "打开")

                        start.setOnClickListener {
                            if (GameNavigator.isLoggedIn()) {
                                val intent = Intent(mContext, H5Activity::class.java)

                                // The type extra falls back to "2" when the game has no type; gid
                                // carries the game id.
                                intent.putExtra("type", item.type ?: "2")
                                intent.putExtra("gid", item.id)
                                mContext.startActivity(intent)
                            } else {
                                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                            }

                        }
                    }
                    1 -> {
                        // The size gets an M suffix, so a size of 120 reads "120M".
                        helper.setText(R.id.type, "${item.size}M")
                                .setText(R.id.start, "下载")

                        start.setOnClickListener {
                            // Like the H5 branch, this one needs a login.
                            if (GameNavigator.isLoggedIn()) {
                                GameNavigator.openGameDetail(mContext, item.id)
                            } else {
                                mContext.startActivity<LoginActivity>()
                            }
                        }
                    }
                }
            }
            1 -> {
                val state = helper.getView<ArcButton>(R.id.state)

               // type2 reads "网络游戏" only for system_type 1; any other value, or a null item, reads
               // "H5游戏".
               helper.setText(R.id.state, item?.shangjia)
                       .setText(R.id.title, item?.name)
                       .setText(R.id.type, item?.type)
                       .setText(R.id.time, item?.shoufa)
                       .setText(R.id.type2, if (item?.system_type == 1) "网络游戏" else "H5游戏")
                Glide.with(mContext).load(item?.icon).into(helper.getView<ImageView>(R.id.image))
                // Any shangjia text containing "已上线" gets the bg_ae background, while other text
                // or null gets colorPrimary; the label text is white either way.
                if (item?.shangjia?.contains("已上线") == true) {
                    state.setBackgroundColor(mContext.resources.getColor(R.color.bg_ae))
                } else {
                    state.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
                }
                state.setTextColor(Color.WHITE)
            }
            2 -> {
                Glide.with(mContext).load(item?.image).into(helper.getView<ImageView>(R.id.image))
                helper.setText(R.id.type, item?.type)
                        .setText(R.id.text, item?.name)
                // Banner rows open the detail screen by gid, whereas game rows use id.
                helper.getView<LinearLayout>(R.id.root).setOnClickListener {
                    GameNavigator.openGameDetail(mContext, item?.gid)
                }

            }
            3 -> {
                // The shortcuts read no item data and check no login; the first passes type 1 to
                // GameActivity.
                helper.getView<ImageView>(R.id.fun1).setOnClickListener {
                    mContext.startActivity<GameActivity>("type" to 1)
                }
                helper.getView<ImageView>(R.id.fun2).setOnClickListener {
                    mContext.startActivity<ServerActivity>()
                }
                helper.getView<ImageView>(R.id.fun3).setOnClickListener {
                    mContext.startActivity<RankActivity>()
                }
            }
        }
    }

    /**
     * These numbers must match the branches in convert, since each layout is bound only by the
     * branch with its number.
     */
    init {
        addItemType(0, R.layout.frag_home_game_item)
        addItemType(1, R.layout.frag_home_notice_item)
        addItemType(2, R.layout.frag_home_game_ad)
        addItemType(3, R.layout.frag_home_game_function)
    }
}
