package com.elvonex.atools.util

import android.app.Activity

/**
 * Short names of StatusBarUtils: a makes the status bar transparent over a full-screen window,
 * b(activity) is the status bar height and b(activity, isDark) sets dark or light bar icons.
 */
class f_2 {
    companion object a_3 {
        @JvmStatic
        fun a(activity: Activity) = StatusBarUtils.setTranslucentStatusBar(activity)

        @JvmStatic
        fun b(activity: Activity): Int = StatusBarUtils.getStatusBarHeight(activity)

        @JvmStatic
        fun b(activity: Activity, isDark: Boolean) = StatusBarUtils.setStatusBarIconsDark(activity, isDark)
    }
}
