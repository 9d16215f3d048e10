// The view accessors that `import kotlinx.android.synthetic.main.act_browser.*` gives: each finds its id in layout act_browser.
package kotlinx.android.synthetic.main.act_browser

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.webview: WebView
    get() = findViewById(R.id.webview)

val Activity.root: SwipeRefreshLayout
    get() = findViewById(R.id.root)
