/*
 * Formats durations given in seconds as numeric clock strings (m:ss or h:mm:ss) or as hours and
 * minutes such as 1h05, returning a dash placeholder for negative input.
 */
package com.talviren.player.view.utils

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

internal object TimeFormatUtils {
    private const val TIME_FORMAT_NUMERIC_LONG = "%d:%02d:%02d"
    private const val TIME_FORMAT_NUMERIC_SHORT = "%d:%02d"
    private const val TIME_FORMAT_NUMERIC_NONE = "-:--"
    private const val TIME_FORMAT_HOURS_NONE = "-h--"

    private val TIME_FORMAT_HOURS_SDF = SimpleDateFormat("H'h'mm", Locale.getDefault())

    private const val MINUTE_IN_SECONDS = 60
    private const val HOUR_IN_SECONDS = MINUTE_IN_SECONDS * 60

    fun formatTimeNumeric(timeInSec: Long): String {
        if (timeInSec < 0) return TIME_FORMAT_NUMERIC_NONE

        // E.g. 3725 s gives seconds 5, minutes 2 and hours 1, so "1:02:05"; 65 s has zero hours
        // and gives "1:05".
        val seconds = timeInSec % MINUTE_IN_SECONDS
        val minutes = timeInSec % HOUR_IN_SECONDS / MINUTE_IN_SECONDS
        val hours = timeInSec / HOUR_IN_SECONDS
        return if (hours <= 0) {
            String.format(Locale.getDefault(), TIME_FORMAT_NUMERIC_SHORT, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), TIME_FORMAT_NUMERIC_LONG, hours, minutes, seconds)
        }
    }

    fun formatTimeHours(timeInSec: Long): String {
        if (timeInSec < 0) return TIME_FORMAT_HOURS_NONE

        // Seconds become milliseconds and are formatted as a date with the H'h'mm pattern, e.g.
        // hour 1 and minute 5 show as "1h05".
        return TIME_FORMAT_HOURS_SDF.format(timeInSec * DateUtils.SECOND_IN_MILLIS)
    }
}
