/*
 * Binds PointDetail records to rows showing the time, points and type name.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.PointDetail

class PointDetailAdapter(layout: Int, beans: ArrayList<PointDetail>) : BaseQuickAdapter<PointDetail, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, item: PointDetail?) {
        item?.apply {
            // The time cell stacks t1 above t2, with a newline between them.
            helper.setText(R.id.tvTime, "$t1\n$t2")
                .setText(R.id.tvCount, points)
                .setText(R.id.tvSummary, type_name)
        }
    }
}
