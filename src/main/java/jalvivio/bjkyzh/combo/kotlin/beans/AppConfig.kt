/*
 * Holds named on/off flags in index_top and a config value fixed at 1.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

class AppConfig {
    val index_top: MutableList<Data> = mutableListOf()
    val config: Int = 1

    class Data {
        var status = false
        var name = ""
    }
}
