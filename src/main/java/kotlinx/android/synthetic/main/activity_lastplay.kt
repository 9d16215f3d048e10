// The view accessors that `import kotlinx.android.synthetic.main.activity_lastplay.*` gives: each finds its id in layout activity_lastplay.
package kotlinx.android.synthetic.main.activity_lastplay

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)
