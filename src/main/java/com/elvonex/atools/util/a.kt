package com.elvonex.atools.util

/**
 * Short names of the time helpers: a.c.e() is the current time in seconds (DateUtils.nowSeconds).
 */
object a {
    object c {
        @JvmStatic
        fun e(): Int = DateUtils.nowSeconds()
    }
}
