// The view accessors that `import kotlinx.android.synthetic.main.act_address.*` gives: each finds its id in layout act_address.
package kotlinx.android.synthetic.main.act_address

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R

val Activity.root: SmartRefreshLayout
    get() = findViewById(R.id.root)

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.add: TextView
    get() = findViewById(R.id.add)

val Activity.recyclerview: RecyclerView
    get() = findViewById(R.id.recyclerview)
