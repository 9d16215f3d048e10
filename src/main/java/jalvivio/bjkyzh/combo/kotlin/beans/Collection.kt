/*
 * One list entry for a multi-type adapter; the adapter chooses each item's layout from
 * getItemType.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Collection(
    var biaoqian: List<String>,
    var gid: String,
    var icon: String,
    var id: String,
    var name: String,
    var size: String,
    var system_type: Int,
    var t: String,
    var type: Int,
    var uid: String,
    var summary: String,
    var number: String,
    var time: String,
    var introduction: String,
    var money: String,
    var image: String
)
    : MultiItemEntity {
    /**
     * Returns type unchanged, so items with equal type values share one view type.
     */
    override fun getItemType(): Int {
        return this.type
    }
}
