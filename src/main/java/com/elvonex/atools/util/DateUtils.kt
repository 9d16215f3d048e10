/*
 * Converts between epoch timestamps and date strings in the "yyyy-MM-dd HH:mm:ss" format, or in
 * the same format with ":SSS" milliseconds added. Each conversion chooses the unit from the length
 * of its input.
 */
package com.elvonex.atools.util

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    /**yyyy-MM-dd HH:mm:ss*/
    val secondFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**yyyy-MM-dd HH:mm:ss:SSS*/
    val millisFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")

    /**
     * 时间戳转为日期字符串，10位按秒处理，否则按毫秒处理
     */
    fun formatStamp(stamp: Long): String {
        // A stamp with exactly ten digits, such as 1700000000, counts as seconds and is multiplied
        // by 1000. Any other length, such as a thirteen-digit stamp, counts as milliseconds.
        if (stamp.toString().length == 10)
            return secondFormat.format(Date(stamp * 1000))
        else
            return millisFormat.format(Date(stamp))
    }

    /**
     * 获取当前时间戳转为日期字符串，精确到秒
     */
    fun formatNow(): String {
        return secondFormat.format(Date(System.currentTimeMillis()))
    }

    /**
     * 获取当前时间戳 单位秒
     */
    fun nowSeconds(): Int {
        // The result is truncated to whole seconds.
        return (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * 获取当前时间戳 单位毫秒
     */
    fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * 日期字符串转为时间戳，精确到秒的格式单位秒，带毫秒的格式单位毫秒
     */
    fun parseToStamp(date: String): Long {
        // A string in the seconds format is 19 characters long and one in the milliseconds format
        // is 23. The first case returns seconds and the second returns milliseconds.
        if (date.length < 20) {
            return secondFormat.parse(date).time / 1000
        } else {
            return millisFormat.parse(date).time
        }
    }

    /**
     * 获取当前时间戳转为日期字符串，精确到毫秒
     */
    fun formatNowMillis(): String {
        return millisFormat.format(Date(System.currentTimeMillis()))
    }

    /** Callers that write DateUtils.instance mean this object. */
    val instance get() = this
}
