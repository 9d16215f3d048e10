package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.R

/**
 * 列表筛选选择
 */
class SortChosenAdapter(layout: Int, beans: List<Game>) : BaseQuickAdapter<Game, BaseViewHolder>(layout, beans) {

    /**
     * The view ids come from the app's R, so the item layout must carry them.
     */
    override fun convert(helper: BaseViewHolder, game: Game?) {
        game?.let {
            helper.setText(R.id.text, it.name)
            Glide.with(mContext).load(it.icon).into(helper.getView<ImageView>(R.id.image))
        }
    }
}
