/*
 * Fills each row of a server list with the server's two time strings joined by two spaces, its
 * server name and its state text, then colours the state label by that state.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton

import java.util.ArrayList

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Server

class GameDetailServerAdapter(layout: Int, beans: ArrayList<Server>) : BaseQuickAdapter<Server, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, item: Server?) {
        if (item != null) {
            helper.setText(R.id.time, item.time1 + "  " + item.time2)
                    .setText(R.id.server, item.server_name)
                    .setText(R.id.state, item.type)
            // Only the exact state "未开服" gets the green text; any other value, null included, gets
            // grey.
            helper.getView<ArcButton>(R.id.state).setTextColor(if (item.type=="未开服") Color.rgb( 89, 206, 159) else Color.rgb(130, 130, 130))
        }
    }
}
