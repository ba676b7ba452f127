/*
 * Stores which dialogs have been shown, each as one boolean flag in a private SharedPreferences
 * file. Each store method writes its flag with apply(). Each getter reads the same key with a
 * default of false, so a fresh install, or a datastore after clear(), reports every flag as false.
 */
package fr.talviren.alarm.ui.dialog.data

import android.content.Context
import android.content.SharedPreferences

class AlarmDialogDatastore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun clear() {
        // Clears all three flags at once, after which every getter returns false.
        preferences.edit().clear().apply()
    }

    /**
     * The value defaults to true, so a call with no argument records the dialog as shown, and
     * passing false resets it.
     */
    fun storeDialogRecoveryHasBeenShown(value: Boolean = true) {
        preferences.edit().putBoolean(PREFS_DIALOG_RECOVERY_HAS_BEEN_SHOWN_KEY, value).apply()
    }

    fun getDialogRecoveryHasBeenShown(): Boolean =
        preferences.getBoolean(PREFS_DIALOG_RECOVERY_HAS_BEEN_SHOWN_KEY, false)

    fun storeDialogBatteryOptimizationWarningHasBeenShown(value: Boolean = true) {
        preferences.edit().putBoolean(PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_HAS_BEEN_SHOWN_KEY, value).apply()
    }

    fun getDialogBatteryOptimizationWarningHasBeenShown(): Boolean =
        preferences.getBoolean(PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_HAS_BEEN_SHOWN_KEY, false)

    /**
     * This flag has its own key, so it is set and read apart from the battery optimization "has
     * been shown" flag.
     */
    fun storeDialogBatteryOptimizationWarningNeverShowAgain(value: Boolean = true) {
        preferences.edit()
            .putBoolean(PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_NEVER_SHOW_AGAIN_KEY, value).apply()
    }

    fun getDialogBatteryOptimizationWarningNeverShowAgain(): Boolean {
        return preferences.getBoolean(PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_NEVER_SHOW_AGAIN_KEY, false)
    }

    companion object {
        /**
         * This is the file name on disk, so changing it would leave flags that were already stored
         * unread.
         */
        private const val PREFS_NAME = "com.radiofance.alarm.dialog.prefs.name"
        private const val PREFS_DIALOG_RECOVERY_HAS_BEEN_SHOWN_KEY =
            "PREFS_DIALOG_RECOVERY_HAS_BEEN_SHOWN_KEY"
        private const val PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_HAS_BEEN_SHOWN_KEY =
            "PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_HAS_BEEN_SHOWN_KEY"
        private const val PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_NEVER_SHOW_AGAIN_KEY =
            "PREFS_DIALOG_BATTERY_OPTIMIZATION_WARNING_NEVER_SHOW_AGAIN_KEY"
    }
}
