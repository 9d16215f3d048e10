package com.elvonex.atools.e.a

import com.elvonex.atools.util.DateUtils

/**
 * Short name of the time helper: c.e() is the current time in seconds (DateUtils.nowSeconds).
 */
object c {
    @JvmStatic
    fun e(): Int = DateUtils.nowSeconds()
}
