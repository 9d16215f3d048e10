/*
 * Adds Anko DSL builders for SmartRefreshLayout, TabLayout and androidx RecyclerView. Each one
 * uses ankoView to build the view from the parent's context, run init on it, and add it to the
 * current ViewManager.
 */
package jalvivio.bjkyzh.combo.kotlin.uis

import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.ankoView

// layoutId is not used: the view is always created with theme 0
fun ViewManager.smartRefreshLayout(
    layoutId: Int = 0,
    init: SmartRefreshLayout.() -> Unit
): SmartRefreshLayout = ankoView({ SmartRefreshLayout(it) }, 0, init)

fun ViewManager.tablayout(
    init: TabLayout.() -> Unit
): TabLayout = ankoView({ TabLayout(it) }, 0, init)

/**
 * This variant takes no init block, so the layout is added with an empty configuration; layoutId
 * is also ignored here.
 */
fun ViewManager.smartRefreshLayout(
    layoutId: Int = 0
): SmartRefreshLayout = ankoView({ SmartRefreshLayout(it) }, 0) {}

fun ViewManager.recyclerView(
    init: RecyclerView.() -> Unit
): androidx.recyclerview.widget.RecyclerView =
    ankoView({ androidx.recyclerview.widget.RecyclerView(it) }, 0, init)
