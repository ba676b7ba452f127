package fr.talviren.alarm.ui.dialog.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager

class BatteryOptimizationDetector(private val context: Context) {

    /**
     * @return true when the system may delay the alarm: battery optimization (API 23+) is on for
     * this application
     */
    fun shouldBeWarn(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return !powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
