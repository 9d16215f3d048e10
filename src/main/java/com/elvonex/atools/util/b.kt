package com.elvonex.atools.util

import android.util.Log

/**
 * Short name of the log helper: b.b(tag, msg) writes a debug line.
 */
object b {
    @JvmStatic
    fun b(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
