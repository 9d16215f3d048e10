// Stand-in for Anko's AnkoContext: a ViewManager that holds the one root view built in it, and
// makes it the content view when built for an Activity.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

class AnkoContext<out T>(val ctx: Context, val owner: T, private val setContentView: Boolean) : ViewManager {
    private var root: View? = null

    val view: View
        get() = root ?: throw IllegalStateException("no view was added to this AnkoContext")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (root != null) throw IllegalStateException("an AnkoContext holds only one root view")
        root = view
        if (setContentView) {
            val activity = owner as Activity
            if (params == null) activity.setContentView(view) else activity.setContentView(view, params)
        }
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) {
        if (view === root) root = null
    }
}
