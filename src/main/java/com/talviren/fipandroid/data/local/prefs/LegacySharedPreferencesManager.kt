/*
 * Wraps the private preferences file named "prefs", reading ints, strings and booleans and writing
 * booleans under raw keys. Writes and flush go through apply, which queues the disk write, so
 * storeBoolean returns true before the write is known to succeed.
 */
package com.talviren.fipandroid.data.local.prefs

import android.content.Context
import android.content.SharedPreferences

class LegacySharedPreferencesManager(context: Context) {
    private val settings: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int) = settings.getInt(key, defValue)

    fun getString(key: String, defValue: String) = settings.getString(key, defValue)

    fun getBoolean(key: String, defValue: Boolean) = settings.getBoolean(key, defValue)

    fun storeBoolean(key: String, value: Boolean): Boolean {
        settings.edit().putBoolean(key, value).apply()
        return true
    }

    /**
     * Removes every entry from the preferences.
     */
    fun flush() {
        settings.edit()
            .clear()
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "prefs"
    }
}
