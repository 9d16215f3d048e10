// Stand-in for Anko's dimension helpers (org.jetbrains.anko): dip converts dp to pixels; g0 is the
// obfuscated facade the code calls (b = dip, e = sp).
package org.jetbrains.anko

import android.content.Context
import android.util.TypedValue
import android.view.View

fun Context.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun View.dip(value: Int): Int = context.dip(value)

object g0 {
    @JvmStatic
    fun b(ctx: Context, value: Int): Int = ctx.dip(value)

    @JvmStatic
    fun e(ctx: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), ctx.resources.displayMetrics).toInt()
}
