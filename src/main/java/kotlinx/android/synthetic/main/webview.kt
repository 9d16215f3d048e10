// The view accessors that `import kotlinx.android.synthetic.main.webview.*` gives: each finds its id in layout webview.
package kotlinx.android.synthetic.main.webview

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import com.tencent.smtt.sdk.WebView
import jalvivio.bjkyzh.combo.R

val Activity.webview: WebView
    get() = cachedView(R.id.webview)
