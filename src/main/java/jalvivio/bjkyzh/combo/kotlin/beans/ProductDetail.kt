/*
 * Holds one product's detail fields; bfb is the only numeric field, all others are strings.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import java.io.Serializable

/**
 * Implements Serializable so instances can pass through Java serialization.
 */
data class ProductDetail(
        var bfb: Int,
        var cat_id: String,
        var goods_desc: String,
        var goods_id: String,
        var goods_img: String,
        var goods_name: String,
        var goods_number: String,
        var goods_thumb: String,
        var market_price: String,
        var number: String,
        var sort_order: String
) : Serializable
