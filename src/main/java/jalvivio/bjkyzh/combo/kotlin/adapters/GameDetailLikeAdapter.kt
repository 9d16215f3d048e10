/*
 * Fills each row of a Game list with the game's name as its title and the game's icon, which Glide
 * loads into the row's image view.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView

import jalvivio.bjkyzh.combo.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import jalvivio.bjkyzh.combo.kotlin.beans.Game

class GameDetailLikeAdapter(layout: Int, bean: ArrayList<Game>) : BaseQuickAdapter<Game, BaseViewHolder>(layout, bean) {
    override fun convert(helper: BaseViewHolder, item: Game?) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        if (item != null) {
            helper.setText(R.id.title, item.name)
            Glide.with(mContext).load(item.icon)
                    .into(helper.getView<ImageView>(R.id.icon))
        }
    }
}
