// Stand-in for Anko's toast helpers (org.jetbrains.anko): toast shows a short Toast (ToastsKt.toast from Java).
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
