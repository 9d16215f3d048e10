// The view accessors that `import kotlinx.android.synthetic.main.act_addressedit.*` gives: each finds its id in layout act_addressedit.
package kotlinx.android.synthetic.main.act_addressedit

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

/**
 * Each getter here looks its id up under the activity's decor view on first use and then returns
 * that same cached view.
 */
val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.tvTitle: TextView
    get() = cachedView(R.id.tvTitle)

val Activity.name: EditText
    get() = cachedView(R.id.name)

val Activity.phone: EditText
    get() = cachedView(R.id.phone)

val Activity.uaddress: EditText
    get() = cachedView(R.id.uaddress)

/**
 * The view is cast to Switch where the getter returns, so a view of another type under this id
 * throws ClassCastException there.
 */
val Activity.switcher: Switch
    get() = cachedView(R.id.switcher)

val Activity.commit: TextView
    get() = cachedView(R.id.commit)
