package com.elvonex.atools

import android.content.Context
import android.content.SharedPreferences

/**
 * How the app sets up this library: ChannelConfig.with(context).setChannel(name), once, when the
 * app starts. The channel names the SharedPreferences file in which PrefDelegate keeps values.
 */
class ChannelConfig private constructor(private val context: Context) {

    fun setChannel(channel: String): ChannelConfig {
        appContext = context
        Companion.channel = channel
        return this
    }

    companion object {
        private var appContext: Context? = null
        private var channel: String? = null

        @JvmStatic
        fun with(context: Context): ChannelConfig = ChannelConfig(context.applicationContext ?: context)

        /** The preferences file of the channel; the app must have set it up first. */
        internal fun preferences(): SharedPreferences {
            val context = checkNotNull(appContext) { "ChannelConfig.with(context).setChannel(name) has not run" }
            return context.getSharedPreferences(channel, Context.MODE_PRIVATE)
        }
    }
}
