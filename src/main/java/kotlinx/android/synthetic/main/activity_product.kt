// The view accessors that `import kotlinx.android.synthetic.main.activity_product.*` gives: each finds its id in layout activity_product.
package kotlinx.android.synthetic.main.activity_product

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

/**
 * Declared as a TextView, not a Button. The same name exists in other layout packages, so a file
 * that star-imports two of those packages and uses close gets an ambiguous reference.
 */
val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.ivThumb: ImageView
    get() = cachedView(R.id.ivThumb)

val Activity.tvName: TextView
    get() = cachedView(R.id.tvName)

val Activity.pbNum: ProgressBar
    get() = cachedView(R.id.pbNum)

val Activity.tvPercent: TextView
    get() = cachedView(R.id.tvPercent)

val Activity.tvNum: TextView
    get() = cachedView(R.id.tvNum)

val Activity.tvPoint: TextView
    get() = cachedView(R.id.tvPoint)

/**
 * Despite its tv prefix, tvDesc is a WebView, so the description goes in as web content, not
 * through setText.
 */
val Activity.tvDesc: WebView
    get() = cachedView(R.id.tvDesc)

/**
 * btGet is what the redeem tests tap on the product screen to reach the order screen.
 */
val Activity.btGet: Button
    get() = cachedView(R.id.btGet)

val Activity.btCollect: Button
    get() = cachedView(R.id.btCollect)
