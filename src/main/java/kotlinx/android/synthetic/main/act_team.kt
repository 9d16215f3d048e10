// The view accessors that `import kotlinx.android.synthetic.main.act_team.*` gives: each finds its id in layout act_team.
package kotlinx.android.synthetic.main.act_team

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.smtt.sdk.WebView
import jalvivio.bjkyzh.combo.R

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.close: ImageView
    get() = cachedView(R.id.close)

val Activity.webview: WebView
    get() = cachedView(R.id.webview)

val Activity.root: SwipeRefreshLayout
    get() = cachedView(R.id.root)
