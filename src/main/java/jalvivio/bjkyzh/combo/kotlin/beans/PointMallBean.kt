/*
 * Holds one point-mall goods entry, with its market price kept as text.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class PointMallBean(var goods_id: String, var goods_name: String, var goods_thumb: String, var market_price: String)
