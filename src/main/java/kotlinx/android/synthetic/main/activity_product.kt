// The view accessors that `import kotlinx.android.synthetic.main.activity_product.*` gives: each finds its id in layout activity_product.
package kotlinx.android.synthetic.main.activity_product

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.ivThumb: ImageView
    get() = findViewById(R.id.ivThumb)

val Activity.tvName: TextView
    get() = findViewById(R.id.tvName)

val Activity.pbNum: ProgressBar
    get() = findViewById(R.id.pbNum)

val Activity.tvPercent: TextView
    get() = findViewById(R.id.tvPercent)

val Activity.tvNum: TextView
    get() = findViewById(R.id.tvNum)

val Activity.tvPoint: TextView
    get() = findViewById(R.id.tvPoint)

val Activity.tvDesc: WebView
    get() = findViewById(R.id.tvDesc)

val Activity.btGet: Button
    get() = findViewById(R.id.btGet)

val Activity.btCollect: Button
    get() = findViewById(R.id.btCollect)
