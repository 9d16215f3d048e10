/*
 * Shows a user's saved entries in one list with three row layouts, chosen by each item's view
 * type, and lets the user remove any entry from the saved list. convert fills a row according to
 * its type; every type wires one button to cancelCollect. cancelCollect sends the request through
 * UserImpl and, on success, edits the same items list that the base adapter displays, then redraws
 * the list. Rows for type 0 also load an icon with Glide, open the game detail screen on tap, and
 * show up to three tags.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Collection
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import org.jetbrains.anko.dip

/**
 * The items list is the one handed to the base adapter, so removing from it here changes what the
 * list displays.
 */
class CollectionAdapter(val items: ArrayList<Collection>) : BaseMultiItemQuickAdapter<Collection, BaseViewHolder>(items) {

    /**
     * A null item leaves the recycled row as it was; view types 0, 1 and 2 match the layouts
     * registered in init, and any other type binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: Collection?) {
        if (item != null) {
            when (helper.itemViewType) {
                0 -> {
                    val root = helper.getView<RelativeLayout>(R.id.root)
                    val bq1 = helper.getView<TextView>(R.id.bq1)
                    val bq2 = helper.getView<TextView>(R.id.bq2)
                    val bq3 = helper.getView<TextView>(R.id.bq3)
                    val bq = helper.getView<LinearLayout>(R.id.bq)
                    val desc = helper.getView<TextView>(R.id.desc)
                    val tv = helper.getView<Button>(R.id.start)
                    val discount = helper.getView<ArcButton>(R.id.btDiscount)
                    helper.setText(R.id.title, item.name)
                        .setText(R.id.desc, item.summary)
                        .setBackgroundRes(R.id.start, R.drawable.textview_border)
                    tv.setOnClickListener {
                        // The row's view type is also passed as the type argument of the cancel
                        // request, and adapterPosition is read when the click happens, not when
                        // the row is bound.
                        cancelCollect(item.id, helper.itemViewType, helper.adapterPosition)
                    }
                    // dip turns 80 into pixels for the current screen density, so the button keeps
                    // the same physical width on every device.
                    ButtonStyler.setViewWidth(tv, mContext.dip(80))
                    tv.text = "取消收藏"
                    Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.image))
                    // Tapping the row opens the game by gid, while cancelling uses the entry's id.
                    root.setOnClickListener { GameNavigator.openGameDetail(mContext, item.gid) }
                    // The tag views are hidden first, so a recycled row shows only this item's
                    // tags; with more than three tags the first three are shown.
                    if (item.biaoqian.isNotEmpty()) {
                        bq.visibility = View.VISIBLE
                        desc.visibility = View.GONE
                        bq1.visibility = View.GONE
                        bq2.visibility = View.GONE
                        bq3.visibility = View.GONE
                        // The count is capped at three, so five tags take the 3 branch and one tag
                        // takes the 1 branch; zero cannot reach here because of the isNotEmpty
                        // check.
                        when (item.biaoqian.size.coerceAtMost(3)) {
                            3 -> {
                                bq1.visibility = View.VISIBLE
                                bq2.visibility = View.VISIBLE
                                bq3.visibility = View.VISIBLE
                                bq1.text = item.biaoqian[0]
                                bq2.text = item.biaoqian[1]
                                bq3.text = item.biaoqian[2]
                            }
                            2 -> {
                                bq1.visibility = View.VISIBLE
                                bq2.visibility = View.VISIBLE
                                bq1.text = item.biaoqian[0]
                                bq2.text = item.biaoqian[1]
                            }
                            1 -> {
                                bq1.visibility = View.VISIBLE
                                bq1.text = item.biaoqian[0]
                            }
                        }
                    } else {
                        // With no tags, the summary text takes the place of the tag row.
                        bq.visibility = View.GONE
                        desc.visibility = View.VISIBLE
                    }
                    // The discount badge is hidden for every row of this list.
                    discount.visibility = View.GONE
                    // The size is written only for system_type 1, so a size of 120 shows as
                    // "120M".
                    if (item.system_type == 1)
                        helper.setText(R.id.type, "${item.size}M")
                }
                1 -> {
                    // Type 1 rows show a listing time, a name, an introduction and a price
                    // prefixed with the yuan sign.
                    helper.setText(R.id.time, "上架时间: ${item.time}")
                        .setText(R.id.name, item.name)
                        .setText(R.id.content, item.introduction)
                        .setText(R.id.price, "¥${item.money}")
                    Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.image))
                    val tv = helper.getView<Button>(R.id.start)
                    tv.setOnClickListener {
                        cancelCollect(item.id, helper.itemViewType, helper.adapterPosition)
                    }
                }
                2 -> {
                    // Type 2 rows show a price in points, and the exchange button in this layout
                    // acts as the cancel button.
                    helper.setText(R.id.productName, item.name)
                        .setText(R.id.productPrice, "${item.money}积分")
                    Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.ivIcon))
                    helper.getView<Button>(R.id.bt_exchange).setOnClickListener {
                        cancelCollect(item.id, helper.itemViewType, helper.adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Every item's type value must be 0, 1 or 2, and each layout must contain the view ids that
     * convert looks up for that type.
     */
    init {
        addItemType(0, R.layout.frag_home_game_item)
        addItemType(1, R.layout.collection_deal_item)
        addItemType(2, R.layout.collection_product_item)
    }

    /**
     * The success path removes every entry with a matching id rather than using position, so the
     * right rows go even if the list has shifted since the click; a failure only shows the error
     * text.
     */
    private fun cancelCollect(id: String, type: Int, position: Int) {
        UserImpl.collectCancel(id, type, object : DataCallback {
            override fun onSuccess() {
                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show()
                // Removes the cancelled entry by its id, wherever it stands when the reply arrives.
                items.removeAll { it.id == id }
                // A full redraw is used because removeAll may drop any number of rows.
                notifyDataSetChanged()
            }

            override fun error(error: String) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
