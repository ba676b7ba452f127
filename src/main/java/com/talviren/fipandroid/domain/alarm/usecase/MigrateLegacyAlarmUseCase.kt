/*
 * Reads a legacy alarm's hour, minute, day names and station value from the old shared preferences
 * and, if an hour was saved, recreates that alarm as a new enabled one through AlarmDomain, then
 * calls flush on the legacy store. The work sits inside Completable.fromCallable, so nothing is
 * read or written until the Completable is subscribed.
 */
package com.talviren.fipandroid.domain.alarm.usecase

import com.talviren.fipandroid.data.local.prefs.LegacySharedPreferencesManager
import com.talviren.fipandroid.domain.alarm.AlarmDomain
import io.reactivex.Completable
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Check if the Alarm data still exists, if so create a new Alarm through the alarm library
 */
class MigrateLegacyAlarmUseCase : KoinComponent {
    private val alarmDomain: AlarmDomain by inject()
    private val sharedPrefLegacyManager: LegacySharedPreferencesManager by inject()

    // Legacy keys for storing shared preferences
    companion object {
        private const val ALARM_VALUE_INT_UNDEFINED = -1
        private const val ALARM_HOURS_KEY = "AlarmHours"
        private const val ALARMS_MINUTES_KEY = "AlarmMinutes"
        // Fallback used only when getString returns null rather than the empty-string default.
        private const val ALARMS_CUSTOM_VALUE_UNDEFINED = "66"
        private const val ALARMS_DAYS_KEY = "AlarmDays"
        private const val ALARMS_CUSTOM_VALUE_KEY = "prefs_fip_alarm_radio"
        private const val SUNDAY = "SUNDAY"
        private const val MONDAY = "MONDAY"
        private const val TUESDAY = "TUESDAY"
        private const val WEDNESDAY = "WEDNESDAY"
        private const val THURSDAY = "THURSDAY"
        private const val FRIDAY = "FRIDAY"
        private const val SATURDAY = "SATURDAY"
    }

    fun exec(): Completable {
        return Completable.fromCallable {
            val hours = sharedPrefLegacyManager.getInt(
                ALARM_HOURS_KEY,
                ALARM_VALUE_INT_UNDEFINED
            )
            val minutes = sharedPrefLegacyManager.getInt(
                ALARMS_MINUTES_KEY,
                ALARM_VALUE_INT_UNDEFINED
            )

            val daysString = sharedPrefLegacyManager.getString(
                ALARMS_DAYS_KEY,
                ""
            )
            val customValue = sharedPrefLegacyManager.getString(
                ALARMS_CUSTOM_VALUE_KEY,
                ""
            ) ?: ALARMS_CUSTOM_VALUE_UNDEFINED

            // A null result gives no days, and an empty string also gives none, because its only
            // piece matches no day name.
            val days = if (daysString != null) {
                listStringToListIntDays(daysString)
            } else {
                emptyList()
            }
            // An hour of -1, the undefined default, means no legacy alarm was saved, so no alarm
            // is created and flush is not called.
            if (hours >= 0) {
                alarmDomain.addNewAlarm(hours, minutes, days, customValue)
                sharedPrefLegacyManager.flush()
            }
        }
    }

    private fun listStringToListIntDays(lstDays: String): List<Int> {
        val listOfDays = mutableListOf<Int>()
        // Expects names joined by "-": "MONDAY-FRIDAY" gives [Calendar.MONDAY, Calendar.FRIDAY],
        // which are 2 and 6. Pieces that match no name are dropped, and order and duplicates
        // follow the input.
        lstDays.split("-").forEach { day ->
            when (day) {
                SUNDAY -> listOfDays.add(Calendar.SUNDAY)
                MONDAY -> listOfDays.add(Calendar.MONDAY)
                TUESDAY -> listOfDays.add(Calendar.TUESDAY)
                WEDNESDAY -> listOfDays.add(Calendar.WEDNESDAY)
                THURSDAY -> listOfDays.add(Calendar.THURSDAY)
                FRIDAY -> listOfDays.add(Calendar.FRIDAY)
                SATURDAY -> listOfDays.add(Calendar.SATURDAY)
            }
        }
        return listOfDays
    }
}
