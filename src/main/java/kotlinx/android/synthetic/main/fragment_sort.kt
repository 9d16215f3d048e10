// The view accessors that `import kotlinx.android.synthetic.main.fragment_sort.*` gives: each finds its id in layout fragment_sort.
package kotlinx.android.synthetic.main.fragment_sort

import kotlinx.android.synthetic.cachedView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R

/**
 * root here is a SmartRefreshLayout, a different type from root in fragment_me under the same
 * name.
 */
val Fragment.root: SmartRefreshLayout
    get() = cachedView(R.id.root)

val Fragment.titleBar: LinearLayout
    get() = cachedView(R.id.titleBar)

val Fragment.message: ImageView
    get() = cachedView(R.id.message)

val Fragment.download: ImageView
    get() = cachedView(R.id.download)

/**
 * sort_recyclerview and right are both RecyclerViews, so each needs its own adapter.
 */
val Fragment.sort_recyclerview: RecyclerView
    get() = cachedView(R.id.sort_recyclerview)

val Fragment.right: RecyclerView
    get() = cachedView(R.id.right)

val Fragment.chosen: LinearLayout
    get() = cachedView(R.id.chosen)

/**
 * image is a LinearLayout, not an ImageView, while image1 and image2 are ImageViews.
 */
val Fragment.image: LinearLayout
    get() = cachedView(R.id.image)

val Fragment.image1: ImageView
    get() = cachedView(R.id.image1)

val Fragment.image2: ImageView
    get() = cachedView(R.id.image2)
