/*
 * Describes one game as mutable fields, almost all text, each with a default so an instance is
 * usable before any field is set. It implements MultiItemEntity and returns style_type as its item
 * type, so a multi-type list adapter can choose a layout for each game.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

class Game : MultiItemEntity {
    /**
     * Starts at 0 until assigned, so every new Game reports item type 0.
     */
    var style_type = 0
    var id: String = ""
    var name: String = ""
    var icon: String = ""
    var size: String = ""
    var type: String = ""
    var image: String = ""
    var aurl //下载地址
            : String =
        ""
    var summary //简介
            : String =
        ""
    var number: String = ""
    var guanggao //广告
            : String =
        ""
    var paihang //是否添加排行
            : String =
        ""
    var gid: String = ""
    var system_type //默认选择下载类型
            : Int =
        1

    var shangjia //上架时间
            : String = ""
    var shoufa //首发时间
            : String = ""
    var point //所获积分
            : String = ""
    /**
     * Defaults to the text "0" rather than an empty string.
     */
    var shoucang //是否收藏
            : String = "0"
    var shoucang_id //收藏的游戏_id
            : String = ""
    var zhekou //折扣
            : String = "10折"
    /**
     * Starts as an empty mutable list, so tags can be added without creating a list first.
     */
    var biaoqian //标签 集合
            : MutableList<String> = ArrayList<String>()


    /**
     * Reads style_type on each call, so changing it later changes the reported type.
     */
    override fun getItemType(): Int {
        return style_type
    }
}
