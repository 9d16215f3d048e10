// Stand-in for Anko's support.v4 helpers (org.jetbrains.anko.support.v4), on the androidx classes:
// UI builds a Fragment's views in an AnkoContext, startActivity starts an Activity from a Fragment,
// swipeRefreshLayout is the builder of SwipeRefreshLayout.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.view.ViewManager
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.startActivity as contextStartActivity

fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> =
    AnkoContext<Fragment>(requireActivity(), this, false).apply(init)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    requireActivity().contextStartActivity<T>(*params)

fun ViewManager.swipeRefreshLayout(init: SwipeRefreshLayout.() -> Unit): SwipeRefreshLayout =
    ankoView({ SwipeRefreshLayout(it) }, 0, init)
