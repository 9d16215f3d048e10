// The view accessors that `import kotlinx.android.synthetic.main.activity_server.*` gives: each finds its id in layout activity_server.
package kotlinx.android.synthetic.main.activity_server

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jalvivio.bjkyzh.combo.R

val Activity.viewpager: ViewPager
    get() = findViewById(R.id.viewpager)

val Activity.tab: TabLayout
    get() = findViewById(R.id.tab)
