package com.elvonex.atools.util

import android.content.Context

/**
 * Short names of AppUtils: b is the version code, c the version name.
 */
class e_2 {
    companion object a {
        @JvmStatic
        fun b(context: Context): Long = AppUtils.getVersionCode(context)

        @JvmStatic
        fun c(context: Context): String = AppUtils.getVersionName(context)
    }
}
