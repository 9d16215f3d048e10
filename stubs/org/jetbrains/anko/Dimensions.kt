// Stand-in for Anko's dimension helpers (org.jetbrains.anko): dip converts dp to pixels, sp converts sp to pixels.
package org.jetbrains.anko

import android.content.Context
import android.util.TypedValue
import android.view.View

fun Context.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun Context.sp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics).toInt()
