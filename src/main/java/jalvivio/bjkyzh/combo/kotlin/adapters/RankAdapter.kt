/*
 * Binds one Game per row of a ranked list built on BaseQuickAdapter. convert sets the rank marker
 * from the row position, then the name, summary, icon and discount badge. It then chooses between
 * tag chips and the summary text, and finally labels the start button and sets its click action by
 * system_type. Rows are recycled, so the rank, discount and tag branches each set visibility both
 * ways instead of relying on the layout's defaults. Tapping the row itself opens the game through
 * GameNavigator with no login check.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.H5Activity
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity

class RankAdapter(layout: Int, beans: List<Game>) : BaseQuickAdapter<Game, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, item: Game?) {
        // A null item leaves the recycled row's views exactly as they were.
        if (item == null) {
            return
        }
        val itemRoot: ConstraintLayout = helper.getView(R.id.h6)
        val biaoqian1: TextView = helper.getView(R.id.bq1)
        val biaoqian2: TextView = helper.getView(R.id.bq2)
        val biaoqian3: TextView = helper.getView(R.id.bq3)
        val biaoqian: LinearLayout = helper.getView(R.id.bq)
        val describe: TextView = helper.getView(R.id.describe)
        val startButton: Button = helper.getView(R.id.start)
        val rankCup: ImageView = helper.getView(R.id.rankCup)
        val rankNum: TextView = helper.getView(R.id.rankNum)
        val zhekou: ArcButton = helper.getView(R.id.btDiscount)
        // adapterPosition is zero-based: positions 0 to 2 show the first, second and third cup
        // images with the number hidden, and later rows show position plus one, so position 5
        // reads "6".
        when (helper.adapterPosition) {
            0 -> {
                rankNum.visibility = View.GONE
                rankCup.visibility = View.VISIBLE
                rankCup.imageResource = R.mipmap.rank_first
            }
            1 -> {
                rankNum.visibility = View.GONE
                rankCup.visibility = View.VISIBLE
                rankCup.imageResource = R.mipmap.rank_second
            }
            2 -> {
                rankNum.visibility = View.GONE
                rankCup.visibility = View.VISIBLE
                rankCup.imageResource = R.mipmap.rank_third
            }
            else -> {
                rankNum.visibility = View.VISIBLE
                rankCup.visibility = View.GONE
                rankNum.text = (helper.adapterPosition + 1).toString()
            }
        }
        helper.setText(R.id.name, item.name)
                .setText(R.id.describe, item.summary)
                .setBackgroundRes(R.id.start, R.drawable.button_bg)
        // Glide loads the icon into the image view using the adapter's mContext.
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.image))
        itemRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GameNavigator.openGame(mContext, item.id)
            }
        })
        // The badge is hidden only when zhekou equals the exact string "10折"; any other value is
        // shown as the badge text.
        if ("10折" == item.zhekou) {
            zhekou.visibility = View.GONE
        } else {
            zhekou.visibility = View.VISIBLE
            zhekou.text = item.zhekou
        }
        // A non-empty tag list replaces the summary line with the tag row; an empty one hides the
        // tag row and shows the summary.
        if (item.biaoqian.isNotEmpty()) {
            biaoqian.visibility = View.VISIBLE
            describe.visibility = View.GONE
            // The recycled views are hidden first, so a row shows only this item's tags; more
            // than three tags show their first three.
            biaoqian1.visibility = View.GONE
            biaoqian2.visibility = View.GONE
            biaoqian3.visibility = View.GONE
            // coerceAtMost(3) caps the count, so five tags fall into case 3.
            when (item.biaoqian.size.coerceAtMost(3)) {
                1 -> {
                    biaoqian1.visibility = View.VISIBLE
                    biaoqian1.text = item.biaoqian[0]
                }
                2 -> {
                    biaoqian1.visibility = View.VISIBLE
                    biaoqian2.visibility = View.VISIBLE
                    biaoqian1.text = item.biaoqian[0]
                    biaoqian2.text = item.biaoqian[1]
                }
                3 -> {
                    biaoqian1.visibility = View.VISIBLE
                    biaoqian2.visibility = View.VISIBLE
                    biaoqian3.visibility = View.VISIBLE
                    biaoqian1.text = item.biaoqian[0]
                    biaoqian2.text = item.biaoqian[1]
                    biaoqian3.text = item.biaoqian[2]
                }
            }
        } else {
            biaoqian.visibility = View.GONE
            describe.visibility = View.VISIBLE
        }

        // Type 1 shows the size in M plus the type, and gates the start button on login; type 2
        // shows only the type. Any other system_type sets neither the type text nor the start
        // button's text or listener in this call.
        when (item.system_type) {
            1 -> {
                helper.setText(R.id.type, item.size.toString() + "M | " + item.type)
                        .setText(R.id.start, "查看")
                // Logged-in users open the game page; everyone else is sent to LoginActivity.
                startButton.setOnClickListener {
                    if (GameNavigator.isLoggedIn()) {
                        GameNavigator.openGame(mContext, item.id)
                    } else {
                        mContext.startActivity<LoginActivity>()
                    }
                }
            }
            2 -> {
                helper.setText(R.id.type, item.type.toString())
                        .setText(R.id.start, "打开")
                startButton.setOnClickListener {
                    // Type-2 items need a login and open H5Activity with the type and game id as
                    // extras.
                    if (GameNavigator.isLoggedIn()) {
                        val intent = Intent(mContext, H5Activity::class.java)
                        intent.putExtra("type", item.type)
                        intent.putExtra("gid", item.id)
                        mContext.startActivity(intent)
                    } else {
                        mContext.startActivity<LoginActivity>()
                    }
                }
            }
        }

    }
}
