// The view accessors that `import kotlinx.android.synthetic.main.fragment_me.*` gives: each finds its id in layout fragment_me.
package kotlinx.android.synthetic.main.fragment_me

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jalvivio.bjkyzh.combo.R

val Fragment.root: LinearLayout
    get() = requireView().findViewById(R.id.root)

val Fragment.head: ImageView
    get() = requireView().findViewById(R.id.head)

val Fragment.vip: ImageView
    get() = requireView().findViewById(R.id.vip)

val Fragment.name: TextView
    get() = requireView().findViewById(R.id.name)

val Fragment.vip_level: TextView
    get() = requireView().findViewById(R.id.vip_level)

val Fragment.money: TextView
    get() = requireView().findViewById(R.id.money)

val Fragment.coin: TextView
    get() = requireView().findViewById(R.id.coin)

val Fragment.vip_root: LinearLayout
    get() = requireView().findViewById(R.id.vip_root)

val Fragment.money_root: LinearLayout
    get() = requireView().findViewById(R.id.money_root)

val Fragment.coin_root: LinearLayout
    get() = requireView().findViewById(R.id.coin_root)

val Fragment.user: TextView
    get() = requireView().findViewById(R.id.user)

val Fragment.recharge: TextView
    get() = requireView().findViewById(R.id.recharge)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)
