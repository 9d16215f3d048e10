// The view accessors that `import kotlinx.android.synthetic.main.act_service.*` gives: each finds its id in layout act_service.
package kotlinx.android.synthetic.main.act_service

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jalvivio.bjkyzh.combo.R

val Activity.root: SwipeRefreshLayout
    get() = cachedView(R.id.root)

val Activity.service_email: TextView
    get() = cachedView(R.id.service_email)

val Activity.service_email2: TextView
    get() = cachedView(R.id.service_email2)

val Activity.service_phone: TextView
    get() = cachedView(R.id.service_phone)

val Activity.service_qq: TextView
    get() = cachedView(R.id.service_qq)
