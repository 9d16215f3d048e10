/*
 * Binds Lastplay records to rows of a multi-type list built on BaseMultiItemQuickAdapter, which
 * picks each row's layout from the item's view type. Three types are registered, and convert fills
 * rows of type 0 with a title, summary, icon, start button and tag labels. Both the start button
 * and the whole row pass the item's game_id to GameNavigator.openGame. Tags take the place of the
 * summary when the item has any.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.view.View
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
import jalvivio.bjkyzh.combo.kotlin.beans.Lastplay
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import org.jetbrains.anko.dip

/**
 * The beans list becomes the base adapter's data, so a caller that fills it and then calls
 * notifyDataSetChanged sees the new rows.
 */
class LastplayAdapter(val beans: ArrayList<Lastplay>) : BaseMultiItemQuickAdapter<Lastplay, BaseViewHolder>(beans) {

    /**
     * Maps each view type number to the layout inflated for it; type 0 uses the home game item
     * layout.
     */
    init {
        addItemType(0, R.layout.frag_home_game_item)
        addItemType(1, R.layout.collection_deal_item)
        addItemType(2, R.layout.collection_product_item)
    }

    override fun convert(helper: BaseViewHolder, item: Lastplay?) {
        // A null item binds nothing and leaves the recycled row's views as they were.
        item?.apply {
            when (helper.itemViewType) {
                0 -> {
                    val root = helper.getView<RelativeLayout>(R.id.root)
                    val bq1 = helper.getView<TextView>(R.id.bq1)
                    val bq2 = helper.getView<TextView>(R.id.bq2)
                    val bq3 = helper.getView<TextView>(R.id.bq3)
                    val bq = helper.getView<LinearLayout>(R.id.bq)
                    val desc = helper.getView<TextView>(R.id.desc)
                    helper.setText(R.id.title, item.name)
                            .setText(R.id.desc, item.summary)
                    val start = helper.getView<Button>(R.id.start)
                    val btDiscount = helper.getView<ArcButton>(R.id.btDiscount)
                    helper.setBackgroundRes(R.id.start, R.drawable.textview_border)
                    // The start button and the row root open the same game, so a tap anywhere on
                    // the row acts the same way.
                    start.setOnClickListener {
                        GameNavigator.openGame(mContext, item.game_id)
                    }
                    // The button width comes from 80 dp converted by dip, applied
                    // after the border background is set.
                    ButtonStyler.setViewWidth(start, mContext.dip(80))
                    start.text = "查看"
                    Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.image))
                    root.setOnClickListener {
                        GameNavigator.openGame(mContext, item.game_id)
                    }

                    // A non-empty tag list shows the tag bar and hides the summary, and an empty
                    // list does the reverse, so each bind sets both views on recycled rows.
                    if (item.biaoqian.isNotEmpty()) {
                        bq.visibility = View.VISIBLE
                        desc.visibility = View.GONE
                        val tags = item.biaoqian
                        tags.apply {
                            // The labels are hidden first, so a recycled row keeps no stale
                            // tags; with four or more tags the first three are bound.
                            bq1.visibility = View.GONE
                            bq2.visibility = View.GONE
                            bq3.visibility = View.GONE
                            // For example, two tags give 2, so bq1 and bq2 show the first two tags
                            // and bq3 stays hidden; 0 never reaches this point because the list is
                            // not empty.
                            when (tags.size.coerceAtMost(3)) {
                                1 -> {
                                    bq1.visibility = View.VISIBLE
                                    bq1.text = tags[0]
                                }
                                2 -> {
                                    bq1.visibility = View.VISIBLE
                                    bq2.visibility = View.VISIBLE
                                    bq1.text = tags[0]
                                    bq2.text = tags[1]
                                }
                                3 -> {
                                    bq1.visibility = View.VISIBLE
                                    bq2.visibility = View.VISIBLE
                                    bq3.visibility = View.VISIBLE
                                    bq1.text = tags[0]
                                    bq2.text = tags[1]
                                    bq3.text = tags[2]
                                }
                            }
                        }
                    } else {
                        bq.visibility = View.GONE
                        desc.visibility = View.VISIBLE
                    }
                    // The discount button is hidden on every type 0 row.
                    btDiscount.visibility = View.GONE
                    // The type text is set only when system_type is 1 and shows the size with an M
                    // suffix, so a size of 120 becomes 120M.
                    if (item.system_type == 1) {
                        helper.setText(R.id.type, "${item.size}M")
                    }
                }
            }
        }
    }

}
