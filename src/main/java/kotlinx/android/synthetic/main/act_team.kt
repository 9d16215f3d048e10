// The view accessors that `import kotlinx.android.synthetic.main.act_team.*` gives: each finds its id in layout act_team.
package kotlinx.android.synthetic.main.act_team

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.smtt.sdk.WebView
import jalvivio.bjkyzh.combo.R

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.close: ImageView
    get() = findViewById(R.id.close)

val Activity.webview: WebView
    get() = findViewById(R.id.webview)

val Activity.root: SwipeRefreshLayout
    get() = findViewById(R.id.root)
