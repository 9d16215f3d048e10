/*
 * Pairs one nested My record with a list of Top records.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class Sign(
        var my: My,
        var top: List<Top>
) {
    /**
     * Unlike Sign's own var properties, these fields are read-only.
     */
    data class My(
            val bu_num: Int,
            val charge_points: String,
            val count: String,
            val huiyuan: String,
            val serial: String
    )

    data class Top(
            val sign: Int,
            val t: String,
            val time: String
    )
}
