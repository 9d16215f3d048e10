// The view accessors that `import kotlinx.android.synthetic.main.activity_collection.*` gives: each finds its id in layout activity_collection.
package kotlinx.android.synthetic.main.activity_collection

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.viewPager: ViewPager
    get() = cachedView(R.id.viewPager)
