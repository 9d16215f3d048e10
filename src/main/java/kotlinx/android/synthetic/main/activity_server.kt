// The view accessors that `import kotlinx.android.synthetic.main.activity_server.*` gives: each finds its id in layout activity_server.
package kotlinx.android.synthetic.main.activity_server

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jalvivio.bjkyzh.combo.R

val Activity.viewpager: ViewPager
    get() = cachedView(R.id.viewpager)

val Activity.tab: TabLayout
    get() = cachedView(R.id.tab)
