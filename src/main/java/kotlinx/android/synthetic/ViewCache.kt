// Kotlin Android Extensions kept each view that an accessor found in a cache of its Activity or Fragment, so a later
// access returns that view even after list rows with the same id were added. The accessors here do the same.
package kotlinx.android.synthetic

import android.app.Activity
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import java.util.WeakHashMap

private val caches = WeakHashMap<View, SparseArray<View>>()

fun <T : View> View.cachedView(id: Int): T {
    val cache = caches.getOrPut(this) { SparseArray() }
    @Suppress("UNCHECKED_CAST")
    return (cache.get(id) ?: findViewById<View>(id)?.also { cache.put(id, it) }) as T
}

fun <T : View> Activity.cachedView(id: Int): T = window.decorView.cachedView(id)

fun <T : View> Fragment.cachedView(id: Int): T = requireView().cachedView(id)
