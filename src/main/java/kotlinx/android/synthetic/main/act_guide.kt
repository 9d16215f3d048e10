// The view accessors that `import kotlinx.android.synthetic.main.act_guide.*` gives: each finds its id in layout act_guide.
package kotlinx.android.synthetic.main.act_guide

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import jalvivio.bjkyzh.combo.R

val Activity.main_viewpager: ViewPager
    get() = cachedView(R.id.main_viewpager)

val Activity.now_in: Button
    get() = cachedView(R.id.now_in)
