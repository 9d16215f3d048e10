package jalvivio.bjkyzh.combo.kotlin.callback

/**
 * A screen that ReloadManager asks to load its data again when the network comes back.
 */
interface ReloadListener {
    fun reload()
}
