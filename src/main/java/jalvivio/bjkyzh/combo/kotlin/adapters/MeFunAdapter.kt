/*
 * Binds each MeBean.Nav entry to a row in the layout the caller supplies, showing its name and
 * loading its icon with Glide.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.R

class MeFunAdapter(val layout: Int, beans: List<MeBean.Nav>) : BaseQuickAdapter<MeBean.Nav, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, item: MeBean.Nav?) {
        // A null item leaves the row unbound.
        item?.apply {
            // These view ids come from the app's own R class.
            helper.setText(R.id.name, name)
            Glide.with(mContext).load(icon).into(helper.getView<ImageView>(R.id.image))
        }
    }
}
