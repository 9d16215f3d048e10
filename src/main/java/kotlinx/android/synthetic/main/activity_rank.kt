// The view accessors that `import kotlinx.android.synthetic.main.activity_rank.*` gives: each finds its id in layout activity_rank.
package kotlinx.android.synthetic.main.activity_rank

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jalvivio.bjkyzh.combo.R

/**
 * tvTitle and close come in the opposite order from activity_product. Order has no effect, since
 * each property finds only its own id.
 */
val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.close: TextView
    get() = cachedView(R.id.close)

/**
 * This one is lower-case viewpager, unlike viewPager in activity_lastplay, so the two accessors
 * never clash by name.
 */
val Activity.viewpager: ViewPager
    get() = cachedView(R.id.viewpager)

val Activity.topTab: TabLayout
    get() = cachedView(R.id.topTab)

val Activity.appbar: LinearLayout
    get() = cachedView(R.id.appbar)

val Activity.rankTitle: TextView
    get() = cachedView(R.id.rankTitle)

val Activity.rankContent: TextView
    get() = cachedView(R.id.rankContent)
