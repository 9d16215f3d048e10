package com.elvonex.atools.util

import com.elvonex.atools.ChannelConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the channel's SharedPreferences file (see ChannelConfig) under key. Strings,
 * Ints and Booleans are stored as such, so other code can read the same file and key directly.
 */
class PrefDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val prefs = ChannelConfig.preferences()
        return when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> throw IllegalArgumentException("PrefDelegate cannot store " + property.name)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = ChannelConfig.preferences().edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("PrefDelegate cannot store " + property.name)
        }
        editor.apply()
    }
}
