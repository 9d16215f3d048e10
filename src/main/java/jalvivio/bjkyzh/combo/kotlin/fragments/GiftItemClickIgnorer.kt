/*
 * A BaseQuickAdapter item-click listener that does nothing, so taps on gift rows have no effect.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal object GiftItemClickIgnorer : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

}
