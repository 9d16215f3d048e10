// The view accessors that `import kotlinx.android.synthetic.main.act_browser.*` gives: each finds its id in layout act_browser.
package kotlinx.android.synthetic.main.act_browser

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.webview: WebView
    get() = cachedView(R.id.webview)

val Activity.root: SwipeRefreshLayout
    get() = cachedView(R.id.root)
