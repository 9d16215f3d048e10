package com.elvonex.atools.compat

/**
 * Status bar set-up below API 21. Those versions cannot colour the status bar or make it
 * transparent, so the bar is left as the theme draws it.
 */
object LegacyStatusBar {
    fun setup() {}
}
