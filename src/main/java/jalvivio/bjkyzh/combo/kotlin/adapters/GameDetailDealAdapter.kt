/*
 * Binds each deal to a row that shows its listing time, name, introduction and yuan price, and
 * loads the deal's image into R.id.image with Glide.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Deal

class GameDetailDealAdapter(layoutId: Int, beans: ArrayList<Deal>) :
    BaseQuickAdapter<Deal, BaseViewHolder>(layoutId, beans) {

    /**
     * A null deal leaves the row unchanged.
     */
    override fun convert(helper: BaseViewHolder, deal: Deal?) {
        deal?.let {
            helper.setText(R.id.time, "上架时间: ${deal.time}")
                .setText(R.id.name, deal.name)
                .setText(R.id.content, deal.introduction)
                .setText(R.id.price, "¥${deal.money}")
            Glide.with(mContext).load(deal.image).into(helper.getView<ImageView>(R.id.image))
        }
    }
}
