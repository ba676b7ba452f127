/*
 * Turns an alarm's hour, minute and repeat days into display text. getTimeText formats the time
 * using the device's 12- or 24-hour setting. convertDaysAsString asks getDayGroup to classify the
 * days against the current time, then maps the group to a string resource or falls back to listing
 * short weekday names. Alarms without repeat days are judged by isAlarmArriveToday.
 */
package fr.talviren.alarm.ui.util

import android.content.Context
import android.text.format.DateFormat
import fr.talviren.alarm.ui.R
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.TimeZone

object AlarmUtils {
    private const val TIME_DISPLAY_FORMAT_12_AM_PM = "hh':'mm a"
    private const val TIME_DISPLAY_FORMAT = "HH':'mm"
    /**
     * Orders days by numeric value; if either side is null the pair compares as equal.
     */
    private val sortAlarmDaysComparator: Comparator<Int?> = Comparator { d1, d2 ->
        if (d1 != null && d2 != null) d1.compareTo(d2) else 0
    }

    const val VOLUME_SEEKBAR_MAX = 10

    /**
     * Get time text from hour and minute
     * @return hour and minute as text
     */
    fun getTimeText(context: Context, hour: Int, minute: Int): String {
        val format: String
        // For example, hour 14 and minute 5 give "14:05" in 24-hour mode, or "02:05 PM" in 12-hour
        // mode with an English locale.
        format =
            if (DateFormat.is24HourFormat(context)) TIME_DISPLAY_FORMAT else TIME_DISPLAY_FORMAT_12_AM_PM
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // Starts from the current instant; the pattern shows only hour and minute, so the date and
        // seconds never reach the output.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        return sdf.format(calendar.time)
    }

    /**
     * Method used to convert [Int] alarm days to a string.
     *
     * @param context      Context used to get strings resources.
     * @param alarmDays    Days to be converted in string.
     * @param alarmHours   Configured hours of the alarm.
     * @param alarmMinutes Configured minutes of the alarm.
     * @return Days as a display string.
     */
    fun convertDaysAsString(
        context: Context,
        alarmDays: MutableList<Int>,
        alarmHours: Int,
        alarmMinutes: Int,
    ): String {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val now = calendar.timeInMillis

        // ONE_DAY and SEVERAL_DAYS both reach the else branch below.
        return when (getDayGroup(alarmDays, alarmHours, alarmMinutes, now)) {
            DayGroup.TODAY -> context.getString(R.string.alarm_today)
            DayGroup.TOMORROW -> context.getString(R.string.alarm_tomorrow)
            DayGroup.WEEK -> context.getString(R.string.alarm_week_days)
            DayGroup.WEEK_END -> context.getString(R.string.alarm_weekend_days)
            DayGroup.ALL_DAYS -> context.getString(R.string.alarm_all_days)
            else -> {
                if (alarmDays.size >= 2) {
                    // Sorts the caller's list in place, so the new order stays after return.
                    Collections.sort(alarmDays, sortAlarmDaysComparator)
                }

                val dfs = DateFormatSymbols.getInstance()
                // This array is indexed by Calendar day constants (SUNDAY=1 to SATURDAY=7), so
                // entries must be those values; for example, [4, 2] gives "Mon, Wed" in English.
                val weekdays = dfs.shortWeekdays

                var result = ""
                for (i in alarmDays.indices) {
                    result += weekdays[alarmDays[i]]
                    if (i < alarmDays.size - 1) {
                        result += ", "
                    }
                }

                result
            }
        }
    }

    enum class DayGroup {
        TODAY,
        TOMORROW,
        WEEK,
        WEEK_END,
        ALL_DAYS,
        ONE_DAY,
        SEVERAL_DAYS,
    }

    fun getDayGroup(
        alarmDays: List<Int>?,
        alarmHours: Int,
        alarmMinutes: Int,
        nowTimestamp: Long,
    ): DayGroup = if (alarmDays.isNullOrEmpty()) {
        if (isAlarmArriveToday(alarmHours, alarmMinutes, nowTimestamp)) {
            DayGroup.TODAY
        } else {
            DayGroup.TOMORROW
        }
    } else {
        when {
            // Only the size is checked, so seven entries with repeats still count as all days.
            alarmDays.size == 7 -> DayGroup.ALL_DAYS
            alarmDays.size == 5 && !alarmDays.contains(Calendar.SATURDAY) && !alarmDays.contains(
                Calendar.SUNDAY,
            ) -> DayGroup.WEEK
            alarmDays.size == 2 && alarmDays.contains(Calendar.SATURDAY) && alarmDays.contains(Calendar.SUNDAY) -> DayGroup.WEEK_END
            alarmDays.size == 1 -> DayGroup.ONE_DAY
            else -> DayGroup.SEVERAL_DAYS
        }
    }

    private fun isAlarmArriveToday(alarmHours: Int, alarmMinutes: Int, now: Long): Boolean {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = now
        calendar[Calendar.HOUR_OF_DAY] = alarmHours
        calendar[Calendar.MINUTE] = alarmMinutes
        // Seconds are zeroed so the alarm is compared at the start of its minute.
        calendar[Calendar.SECOND] = 0
        val allarmInMillis = calendar.timeInMillis

        // The comparison is strict, so an alarm at exactly now counts as tomorrow. For example, at
        // 07:30 an 08:00 alarm is TODAY and a 07:00 alarm is TOMORROW.
        return now < allarmInMillis
    }
}
