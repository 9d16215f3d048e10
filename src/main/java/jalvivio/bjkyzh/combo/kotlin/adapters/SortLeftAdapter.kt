/*
 * Binds each left filter category row, colouring the row and its marker view from the category's
 * two colour fields and showing its name; a null category leaves the row unchanged.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Sort

/**
 * 游戏列表筛选左边分类
 */
class SortLeftAdapter(layout: Int, beans: List<Sort>) : BaseQuickAdapter<Sort, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, sort: Sort?) {
        sort?.let {
            helper.setBackgroundColor(R.id.root, it.bgcolor)
                .setBackgroundColor(R.id.view, it.color)
                .setText(R.id.text, it.name)
        }
    }
}
