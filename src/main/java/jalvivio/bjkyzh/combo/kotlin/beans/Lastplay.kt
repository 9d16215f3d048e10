/*
 * Plain data holder for one list entry whose Int type field also serves as its multi-item view
 * type.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Equality, hashCode and copy cover all seventeen constructor fields; only type, not system_type,
 * feeds getItemType.
 */
data class Lastplay(
    var biaoqian: List<String>, // 标签
    var gid: String,
    var icon: String,
    var id: String,
    var name: String,
    var size: String,
    var system_type: Int,
    var t: String,
    var game_id: String,
    var type: Int,
    var uid: String,
    var summary: String,
    var number: String,
    var time: String,
    var introduction: String,
    var money: String,
    var image: String
) : MultiItemEntity {
    // The list item layout is chosen by the entry's type
    override fun getItemType() = type
}
