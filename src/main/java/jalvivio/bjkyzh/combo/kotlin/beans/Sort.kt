/*
 * Mutable holder; id starts at 0, name null, both colors the same light gray.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import android.graphics.Color
import androidx.annotation.ColorInt

class Sort {
    var id = 0
    var name: String? = null

    @ColorInt
    var bgcolor = Color.rgb(247, 247, 247)

    @ColorInt
    var color = Color.rgb(247, 247, 247)
}
