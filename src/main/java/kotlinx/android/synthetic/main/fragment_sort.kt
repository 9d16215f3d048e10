// The view accessors that `import kotlinx.android.synthetic.main.fragment_sort.*` gives: each finds its id in layout fragment_sort.
package kotlinx.android.synthetic.main.fragment_sort

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R

val Fragment.root: SmartRefreshLayout
    get() = requireView().findViewById(R.id.root)

val Fragment.titleBar: LinearLayout
    get() = requireView().findViewById(R.id.titleBar)

val Fragment.message: ImageView
    get() = requireView().findViewById(R.id.message)

val Fragment.download: ImageView
    get() = requireView().findViewById(R.id.download)

val Fragment.sort_recyclerview: RecyclerView
    get() = requireView().findViewById(R.id.sort_recyclerview)

val Fragment.right: RecyclerView
    get() = requireView().findViewById(R.id.right)

val Fragment.chosen: LinearLayout
    get() = requireView().findViewById(R.id.chosen)

val Fragment.image: LinearLayout
    get() = requireView().findViewById(R.id.image)

val Fragment.image1: ImageView
    get() = requireView().findViewById(R.id.image1)

val Fragment.image2: ImageView
    get() = requireView().findViewById(R.id.image2)
