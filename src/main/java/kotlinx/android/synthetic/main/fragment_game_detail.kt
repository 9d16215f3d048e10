// The view accessors that `import kotlinx.android.synthetic.main.fragment_game_detail.*` gives: each finds its id in layout fragment_game_detail.
package kotlinx.android.synthetic.main.fragment_game_detail

import kotlinx.android.synthetic.cachedView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jalvivio.bjkyzh.combo.R

val Fragment.banner: RecyclerView
    get() = cachedView(R.id.banner)

val Fragment.summary: TextView
    get() = cachedView(R.id.summary)

val Fragment.gift: RecyclerView
    get() = cachedView(R.id.gift)

val Fragment.like: RecyclerView
    get() = cachedView(R.id.like)
