package com.talviren.fipandroid.data.local.prefs

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager(context: Context) {
    private val settings: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each key gets PREFS_NAME as a prefix, so getLong("x") reads
     * "com.talviren.fipandroid.preferencesx". Callers pass the bare key to both get and store.
     */
    fun getLong(key: String, defValue: Long): Long = settings.getLong(PREFS_NAME + key, defValue)

    /**
     * Returns true whatever happens, because apply() persists asynchronously and reports no
     * failure.
     */
    fun storeLong(key: String, value: Long): Boolean {
        settings.edit().putLong(PREFS_NAME + key, value).apply()
        return true
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = settings.getBoolean(PREFS_NAME + key,
        defValue)

    fun storeBoolean(key: String, value: Boolean): Boolean {
        settings.edit().putBoolean(PREFS_NAME + key, value).apply()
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
        private const val PREFS_NAME = "com.talviren.fipandroid.preferences"
    }
}
