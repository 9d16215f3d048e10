// Stand-in for Anko's view builders (org.jetbrains.anko): each creates its view, applies the init
// block and adds the view to its parent; on an Activity the view becomes the content view.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView as customView

fun <T : View> ViewManager.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T =
    customView(factory, theme, init)

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    customView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

fun Activity.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    AnkoContext(this, this, true).verticalLayout(init)

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    customView({ _LinearLayout(it) }, 0, init)

fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    customView({ _RelativeLayout(it) }, 0, init)

fun ViewManager.textView(init: TextView.() -> Unit): TextView =
    customView({ TextView(it) }, 0, init)

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView =
    customView({ ImageView(it) }, 0, init)
