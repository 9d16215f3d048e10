package com.elvonex.atools.util

import android.content.Context

/**
 * Version of the installed app, from its package info.
 */
object AppUtils {
    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
