package fr.talviren.alarm.ui.dialog.utils

import android.content.Context
import android.content.SharedPreferences

class RecoveryDetector(private val context: Context) {

    /**
     * SharedPreferences from which to read information from a previous version of the application
     * installed on the device.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        // Lazy, so the file is opened only on the first check.
        context.getSharedPreferences(RECOVERY_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Check SharedPreferences for entries relating to alarms from a previous version of the application.
     *
     * @return true if an old version of the application was detected, false otherwise
     */
    fun hasAlarmFromPreviousVersion() = sharedPreferences.contains(RECOVERY_V1_KEY) ||
            sharedPreferences.contains(RECOVERY_V2_KEY)

    companion object {
        // This class only reads these names. A match on either key counts as a previous version,
        // so changing them breaks detection.
        private const val RECOVERY_PREFS_NAME = "prefs"
        private const val RECOVERY_V1_KEY = "com.talviren.radio.talviren.TalviRenAlarmIsActivated"
        private const val RECOVERY_V2_KEY = "AlarmsList"
    }
}
