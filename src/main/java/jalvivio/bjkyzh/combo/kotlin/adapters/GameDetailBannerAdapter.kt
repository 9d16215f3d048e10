package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R

/**
 * The item layout must contain an image view with the id R.id.image.
 */
class GameDetailBannerAdapter(layoutId: Int, bean: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, bean) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.image))
    }
}
