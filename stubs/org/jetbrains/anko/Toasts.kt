// Stand-in for Anko's toast helpers (org.jetbrains.anko): toast shows a short Toast; x0 is the
// obfuscated facade the Java code calls (b = toast).
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

object x0 {
    @JvmStatic
    fun b(ctx: Context, message: CharSequence): Toast = ctx.toast(message)
}
