// The view accessors that `import kotlinx.android.synthetic.main.act_newregister.*` gives: each finds its id in layout act_newregister.
package kotlinx.android.synthetic.main.act_newregister

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

/**
 * The cache is keyed by this activity's decor view, so another activity with the same ids keeps
 * separate entries.
 */
val Activity.titleBar: RelativeLayout
    get() = cachedView(R.id.titleBar)

val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.showpass: ImageView
    get() = cachedView(R.id.showpass)

/**
 * btn_yzm is typed TextView, not Button, so any TextView subclass under that id passes the cast.
 */
val Activity.btn_yzm: TextView
    get() = cachedView(R.id.btn_yzm)

val Activity.btn_success: Button
    get() = cachedView(R.id.btn_success)

val Activity.pact: TextView
    get() = cachedView(R.id.pact)

val Activity.username: EditText
    get() = cachedView(R.id.username)

/**
 * Returns the same EditText on every call, so the text typed into it stays readable through the
 * getter.
 */
val Activity.password2: EditText
    get() = cachedView(R.id.password2)

val Activity.reg_code: EditText
    get() = cachedView(R.id.reg_code)

val Activity.invite_code: EditText
    get() = cachedView(R.id.invite_code)
