/*
 * Holds at most one ReloadListener at a time and passes reload() to it. removeListener clears it
 * only when given the same instance.
 */
package jalvivio.bjkyzh.combo.kotlin.reload

import jalvivio.bjkyzh.combo.kotlin.callback.ReloadListener

object ReloadManager {
    private var listener: ReloadListener? = null
    fun setListener(listener: ReloadListener) {
        this.listener = listener
    }

    fun reload() {
        if (listener != null) {
            listener?.reload()
        }
    }

    fun removeListener(listener: ReloadListener) {
        if (this.listener === listener) {
            this.listener = null
        }
    }
}
