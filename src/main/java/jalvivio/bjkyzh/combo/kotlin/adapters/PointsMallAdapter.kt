/*
 * Binds PointMallBean products to rows with a Glide thumbnail, the name and the price in points.
 * Tapping the row or its button opens ProductDetailActivity for that product.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.ProductDetailActivity
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.PointMallBean
import org.jetbrains.anko.startActivity

class PointsMallAdapter(layout: Int, beans: ArrayList<PointMallBean>) : BaseQuickAdapter<PointMallBean, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, item: PointMallBean?) {
        item?.apply {
            Glide.with(mContext).load(goods_thumb).into(helper.getView<ImageView>(R.id.ivIcon))
            helper.setText(R.id.tvName, goods_name)
                .setText(R.id.tvCount, "${market_price}积分")
                .setOnClickListener(R.id.root) {
                    mContext.startActivity<ProductDetailActivity>(ParamKeys.ExtraKeys.goodId to goods_id)
                }
                .setOnClickListener(R.id.button) {
                    mContext.startActivity<ProductDetailActivity>(ParamKeys.ExtraKeys.goodId to goods_id)
                }
        }
    }
}
