// The view accessors that `import kotlinx.android.synthetic.main.act_login.*` gives: each finds its id in layout act_login.
package kotlinx.android.synthetic.main.act_login

import kotlinx.android.synthetic.cachedView
import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

/**
 * A lookup that finds nothing is not cached, so the getter searches again on each later call.
 */
val Activity.titleBar: RelativeLayout
    get() = cachedView(R.id.titleBar)

val Activity.close: TextView
    get() = cachedView(R.id.close)

val Activity.et_user: EditText
    get() = cachedView(R.id.et_user)

val Activity.et_pass: EditText
    get() = cachedView(R.id.et_pass)

val Activity.showpass: ImageView
    get() = cachedView(R.id.showpass)

/**
 * Typed CheckBox: a view of another class under login_check makes this getter throw
 * ClassCastException.
 */
val Activity.login_check: CheckBox
    get() = cachedView(R.id.login_check)

/**
 * The type is checked only when the getter returns its value, not when the layout is inflated.
 */
val Activity.btn_login: Button
    get() = cachedView(R.id.btn_login)

val Activity.tv_reg_phone: TextView
    get() = cachedView(R.id.tv_reg_phone)

val Activity.tv_wjmm: TextView
    get() = cachedView(R.id.tv_wjmm)

val Activity.tv_reg_user: TextView
    get() = cachedView(R.id.tv_reg_user)

/**
 * The cache is per activity window, so each activity gets its own view for tv_guest.
 */
val Activity.tv_guest: TextView
    get() = cachedView(R.id.tv_guest)
