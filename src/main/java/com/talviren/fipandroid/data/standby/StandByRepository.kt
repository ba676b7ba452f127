/*
 * Stores the standby time and its on/off flag in SharedPreferencesManager under two fixed keys,
 * and reads each back with a default.
 */
package com.talviren.fipandroid.data.standby

import com.talviren.fipandroid.data.local.prefs.SharedPreferencesManager

class StandByRepository(private val sharedPreferencesManager: SharedPreferencesManager) {

    fun saveStandByTime(time: Long) {
        sharedPreferencesManager.storeLong(STANDBY_TIME_KEY, time)
    }

    fun saveStandByState(state: Boolean) {
        sharedPreferencesManager.storeBoolean(STANDBY_IS_ACTIVATED_KEY, state)
    }

    fun getStandByTime(): Long {
        // Returns 0 when no time has been saved yet.
        return sharedPreferencesManager.getLong(STANDBY_TIME_KEY, 0)
    }

    /**
     * Reads the flag that saveStandByState writes; false until first saved.
     */
    fun getStandByTimeState(): Boolean {
        return sharedPreferencesManager.getBoolean(STANDBY_IS_ACTIVATED_KEY, false)
    }

    companion object {
        private const val STANDBY_TIME_KEY = "STANDBY_TIME_KEY"
        private const val STANDBY_IS_ACTIVATED_KEY = "STANDBY_IS_ACTIVATED_KEY"
    }
}
