/*
 * Binds each server row of a tab's list: name, server name, both time fields, a fixed detail label
 * and the icon loaded through Glide.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

/**
 * 开服表tab
 */
class ServerListAdapter(layout: Int, beans: List<Server>) : BaseQuickAdapter<Server, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, server: Server?) {
        // A null server sets nothing, so the recycled row keeps its previous content.
        server?.let {
            // Tapping the detail label opens the game's detail screen by game id, the same target
            // as a row tap set up in ServerTabAdapter.
            helper.setText(R.id.title, it.name)
                .setText(R.id.type, it.server_name)
                .setText(R.id.type2, it.time1)
                .setText(R.id.time, it.time2)
                .setText(R.id.state, "详情")
                .setOnClickListener(R.id.state) { _ -> GameNavigator.openGameDetail(mContext, it.game_id) }

            Glide.with(mContext).load(it.icon).into(helper.getView<ImageView>(R.id.image))
        }
    }
}
