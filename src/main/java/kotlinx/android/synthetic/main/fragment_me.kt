// The view accessors that `import kotlinx.android.synthetic.main.fragment_me.*` gives: each finds its id in layout fragment_me.
package kotlinx.android.synthetic.main.fragment_me

import kotlinx.android.synthetic.cachedView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jalvivio.bjkyzh.combo.R

/**
 * These extend Fragment, not Activity, so they are used inside fragment code. root is a
 * LinearLayout here, while fragment_sort types root as a SmartRefreshLayout, so the star-imported
 * package decides its type.
 */
val Fragment.root: LinearLayout
    get() = cachedView(R.id.root)

val Fragment.head: ImageView
    get() = cachedView(R.id.head)

val Fragment.vip: ImageView
    get() = cachedView(R.id.vip)

val Fragment.name: TextView
    get() = cachedView(R.id.name)

/**
 * Snake-case ids keep their underscores in the property name, because each property is named
 * exactly after its id.
 */
val Fragment.vip_level: TextView
    get() = cachedView(R.id.vip_level)

val Fragment.money: TextView
    get() = cachedView(R.id.money)

val Fragment.coin: TextView
    get() = cachedView(R.id.coin)

/**
 * vip_root, money_root and coin_root are typed LinearLayout, so only LinearLayout members are
 * reachable through them.
 */
val Fragment.vip_root: LinearLayout
    get() = cachedView(R.id.vip_root)

val Fragment.money_root: LinearLayout
    get() = cachedView(R.id.money_root)

val Fragment.coin_root: LinearLayout
    get() = cachedView(R.id.coin_root)

val Fragment.user: TextView
    get() = cachedView(R.id.user)

val Fragment.recharge: TextView
    get() = cachedView(R.id.recharge)

val Fragment.recyclerView: RecyclerView
    get() = cachedView(R.id.recyclerView)
