/*
 * Binds each row to an item's icon, loaded through Glide, and its name; a null item is not
 * skipped, so null is passed to both the loader and setText.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.kotlin.beans.Weal
import jalvivio.bjkyzh.combo.R

class WealAdapter(layout: Int, beans: List<Weal>) : BaseQuickAdapter<Weal, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, weal: Weal?) {
        Glide.with(mContext).load(weal?.icon).into(helper.getView<ImageView>(R.id.image))
        helper.setText(R.id.text, weal?.name)
    }
}
