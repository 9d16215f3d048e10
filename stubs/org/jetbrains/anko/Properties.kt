// Stand-in for Anko's view property helpers (org.jetbrains.anko): write-mostly properties that set
// backgrounds, text colour/appearance and images.
package org.jetbrains.anko

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

private fun noGetter(name: String): Nothing =
    throw UnsupportedOperationException("'$name' property does not have a getter")

/**
 * This getter reads a plain colour background and otherwise gives transparent; Anko's
 * backgroundColor has no getter.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = noGetter("View.backgroundResource")
    set(value) = setBackgroundResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textAppearance: Int
    get() = noGetter("TextView.textAppearance")
    set(value) = setTextAppearance(value)

var ImageView.imageDrawable: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

var ImageView.imageResource: Int
    get() = noGetter("ImageView.imageResource")
    set(value) = setImageResource(value)
