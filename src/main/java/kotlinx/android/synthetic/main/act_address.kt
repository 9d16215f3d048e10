// The view accessors that `import kotlinx.android.synthetic.main.act_address.*` gives: each finds its id in layout act_address.
package kotlinx.android.synthetic.main.act_address

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R

val Activity.root: SmartRefreshLayout
    get() = cachedView(R.id.root)

val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.add: TextView
    get() = cachedView(R.id.add)

val Activity.recyclerview: RecyclerView
    get() = cachedView(R.id.recyclerview)
