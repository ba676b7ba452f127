package com.talviren.fipandroid.domain.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default preferences with raw keys, the same store the settings screen writes.
 */
class SharedPreferencesManager(context: Context) {
    private val settings: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getBoolean(key: String, defValue: Boolean): Boolean = settings.getBoolean(key, defValue)

    fun storeBoolean(key: String, value: Boolean) {
        settings.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = settings.getInt(key, defValue)

    fun storeInt(key: String, value: Int) {
        settings.edit().putInt(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? = settings.getString(key, defValue)

    fun storeString(key: String, value: String) {
        settings.edit().putString(key, value).apply()
    }
}
