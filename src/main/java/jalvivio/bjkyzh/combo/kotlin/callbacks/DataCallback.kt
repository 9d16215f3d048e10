package jalvivio.bjkyzh.combo.kotlin.callbacks

/** Some screens import the callback from this package; it is the same type. */
typealias DataCallback = jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
