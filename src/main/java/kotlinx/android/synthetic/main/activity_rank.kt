// The view accessors that `import kotlinx.android.synthetic.main.activity_rank.*` gives: each finds its id in layout activity_rank.
package kotlinx.android.synthetic.main.activity_rank

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jalvivio.bjkyzh.combo.R

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.viewpager: ViewPager
    get() = findViewById(R.id.viewpager)

val Activity.topTab: TabLayout
    get() = findViewById(R.id.topTab)

val Activity.appbar: LinearLayout
    get() = findViewById(R.id.appbar)

val Activity.rankTitle: TextView
    get() = findViewById(R.id.rankTitle)

val Activity.rankContent: TextView
    get() = findViewById(R.id.rankContent)
