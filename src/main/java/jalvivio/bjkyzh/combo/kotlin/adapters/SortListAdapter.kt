/*
 * Binds each game row of the filtered game list. The row shows name, summary text and icon, then
 * either up to three tag labels or the summary view, never both. Last comes a start button whose
 * label, size text and click target depend on system_type, with a login check before leaving the
 * list.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.H5Activity
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import org.jetbrains.anko.startActivity

/**
 * 列表筛选界面游戏列表RecyclerView适配器
 */
class SortListAdapter(layout: Int, beans: List<Game>) : BaseQuickAdapter<Game, BaseViewHolder>(layout, beans) {

    /**
     * item may be null. The click handlers then receive null ids and the image loads an empty string.
     */
    override fun convert(helper: BaseViewHolder, item: Game?) {
        val relativeLayout = helper.getView<RelativeLayout>(R.id.root)
        val bq1 = helper.getView<TextView>(R.id.bq1)
        val bq2 = helper.getView<TextView>(R.id.bq2)
        val bq3 = helper.getView<TextView>(R.id.bq3)
        val bq = helper.getView<LinearLayout>(R.id.bq)
        val desc = helper.getView<TextView>(R.id.summary)
        val start = helper.getView<Button>(R.id.start)
        helper.setText(R.id.text, item?.name).setText(R.id.summary, item?.summary)
        Glide.with(mContext).load(item?.icon ?: "").into(helper.getView<ImageView>(R.id.image))
        // The row tap opens the detail screen without any login check, unlike the start buttons
        // below.
        relativeLayout.setOnClickListener { GameNavigator.openGameDetail(mContext, item?.id) }
        // A null item, or a null or empty tag list, takes the summary branch, so the tag branch is
        // reached only with at least one tag.
        if (item?.biaoqian == null || item.biaoqian.isEmpty()) {
            bq.setVisibility(View.GONE)
            desc.setVisibility(View.VISIBLE)
        } else {
            bq.setVisibility(View.VISIBLE)
            desc.setVisibility(View.GONE)
            val list = item.biaoqian
            val size = list.size
            // Larger lists show their first three tags.
            // The slots are hidden first, so a reused row shows only this game's tags.
            bq1.setVisibility(View.GONE)
            bq2.setVisibility(View.GONE)
            bq3.setVisibility(View.GONE)
            // Because the tag branch guarantees a size of at least 1, after capping at 3 exactly
            // one of the three branches runs.
            when (size.coerceAtMost(3)) {
                3 -> {
                    bq1.setVisibility(View.VISIBLE)
                    bq3.setVisibility(View.VISIBLE)
                    bq2.setVisibility(View.VISIBLE)
                    bq1.setText(list[0])
                    bq2.setText(list[1])
                    bq3.setText(list[2])
                }
                2 -> {
                    bq1.setVisibility(View.VISIBLE)
                    bq2.setVisibility(View.VISIBLE)
                    bq1.setText(list[0])
                    bq2.setText(list[1])
                }
                1 -> {
                    bq1.setVisibility(View.VISIBLE)
                    bq1.setText(list[0])
                }
            }
        }
        // A system_type other than 1 or 2, or a null item, sets none of the size text, button
        // label or click listener here.
        when (item?.system_type) {
            1 -> {
                // The size gets an M suffix; for example, a size of 120 shows as 120M.
                helper.setText(R.id.size, "" + item?.size + "M")
                start.setText("查看")
                start.setOnClickListener {
                    // Type 1 checks the login before opening the detail screen.
                    if (GameNavigator.isLoggedIn()) {
                        GameNavigator.openGameDetail(mContext, item?.id)
                    } else {
                        // Without a login the button opens LoginActivity through Anko's
                        // startActivity helper instead of the detail screen.
                        mContext.startActivity<LoginActivity>()
                    }
                }
            }
            2 -> {
                // Type 2 clears the size text, so a recycled type 1 row does not keep its old
                // value.
                helper.setText(R.id.size, "")
                start.setText("打开")
                // When logged in, type 2 opens H5Activity with the game's type and id as the type
                // and gid extras; otherwise it opens the login screen.
                start.setOnClickListener {
                    if (GameNavigator.isLoggedIn()) {
                        val intent = Intent(mContext, H5Activity::class.java)
                        intent.putExtra("type", item?.type)
                        intent.putExtra("gid", item?.id)
                        mContext.startActivity(intent)
                    } else {
                        mContext
                            .startActivity(
                                Intent(
                                    mContext,
                                    LoginActivity::class.java
                                )
                            )
                    }
                }
            }
        }
    }
}
