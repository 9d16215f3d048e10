/*
 * Binds Game search results into rows that show title, summary, icon, discount badge and up to
 * three tags. Tapping the row or its button opens the game by id through openGame. When a game has
 * tags, the tag strip replaces the summary, and otherwise the summary shows instead.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.util.openGame

class SearchAdapter(layout: Int, infos:List<Game>): BaseQuickAdapter<Game, BaseViewHolder>(layout,infos) {
    override fun convert(helper: BaseViewHolder, item: Game) {
        item.run {
            val layout = helper.getView<RelativeLayout>(R.id.root)
            val bq1 = helper.getView<TextView>(R.id.bq1)
            val bq2 = helper.getView<TextView>(R.id.bq2)
            val bq3 = helper.getView<TextView>(R.id.bq3)
            val bq = helper.getView<LinearLayout>(R.id.bq)
            val desc = helper.getView<TextView>(R.id.desc)
            val start = helper.getView<Button>(R.id.start)
            val discount  = helper.getView<ArcButton>(R.id.btDiscount)
            helper.setText(R.id.title,name)
                    .setText(R.id.desc,summary)
            // A null icon loads an empty string into Glide instead of passing null.
            Glide.with(mContext).load(icon?:"").into(helper.getView<ImageView>(R.id.image))
            // The button label is fixed here for every row, whatever the game.
            start.text = "查看"
            layout.setOnClickListener {
                mContext.openGame(id)
            }
            start.setOnClickListener {
                mContext.openGame(id)
            }
            // The badge is hidden only when zhekou equals this exact literal; every other value,
            // blank included, is shown as the badge text.
            if ("10折"!=zhekou){
                discount.visibility = View.VISIBLE
                discount.text = zhekou
            }else{
                discount.visibility = View.GONE
            }
            when {
                // Both branches set bq and desc visibility, so a reused row never shows both.
                biaoqian.isNotEmpty() -> {
                    bq.visibility = View.VISIBLE
                    desc.visibility = View.GONE
                    // The slots are hidden first, so a reused row shows only this game's tags;
                    // more than three tags show their first three.
                    bq1.visibility = View.GONE
                    bq2.visibility = View.GONE
                    bq3.visibility = View.GONE
                    // Capping the count picks the branch: five tags fall into case 3 and show tags
                    // 0 to 2. Zero never reaches here because the list is not empty.
                    when (biaoqian.size.coerceAtMost(3)) {
                        3 -> {
                            bq1.visibility = View.VISIBLE
                            bq2.visibility = View.VISIBLE
                            bq3.visibility = View.VISIBLE

                            bq1.text =biaoqian[0]
                            bq2.text = biaoqian[1]
                            bq3.text =biaoqian[2]
                        }
                        2 -> {
                            bq1.visibility = View.VISIBLE
                            bq2.visibility = View.VISIBLE
                            bq1.text =biaoqian[0]
                            bq2.text = biaoqian[1]
                        }
                        1 -> {
                            bq1.visibility = View.VISIBLE
                            bq1.text =biaoqian[0]
                        }
                    }

                }
                else -> {
                    // With no tags the tag slots keep whatever text and visibility they had; only
                    // their container is hidden.
                    bq.visibility = View.GONE
                    desc.visibility = View.VISIBLE

                }
            }
        }
    }

}
