package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R

/**
 * The image id comes from the LitePal R class, so the item layout must contain a view with that
 * id.
 */
class GameDetailBannerAdapter(layoutId: Int, bean: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, bean) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.image))
    }
}
