/*
 * Binds each MeBean.Nav row's name and status into the title and state views.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean

class SafetyAdapter(layout: Int, beans:ArrayList<MeBean.Nav>): BaseQuickAdapter<MeBean.Nav, BaseViewHolder>(layout,beans) {
    override fun convert(helper: BaseViewHolder, nav: MeBean.Nav?) {
        // A null item leaves the reused row's previous texts in place.
        nav ?: return
        helper.setText(R.id.title,nav.name)
                .setText(R.id.state,nav.status)
    }

}
