/*
 * Formats epoch timestamps for display: a track-history header that reads today, yesterday or a
 * full localized date in upper case, an hour-and-minute label from a count of seconds, and a
 * digits-only stamp of the current moment. Each function builds its own Calendar or formatter per
 * call, so nothing is shared between calls.
 */
package com.talviren.fipandroid.utils

import android.content.Context
import android.text.format.DateUtils
import com.talviren.fipandroid.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * Convert time in milliseconds to a proper date - yesterday / today / date according to current Locale
     */
    fun convertTimeStampToTrackHistoryDate(context: Context, timeInMilliS: Long): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = timeInMilliS

        // isToday compares against the device's current date in its default time zone.
        return if (DateUtils.isToday(calendar.timeInMillis))
            context.resources.getString(R.string.today).toUpperCase()
        else if (isPreviousDay(calendar.timeInMillis))
            context.resources.getString(R.string.yesterday).toUpperCase()
        else
            DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(calendar.timeInMillis).toString().toUpperCase()
    }

    private fun isPreviousDay(timeInMilliS: Long): Boolean {
        // Shifting the time forward one day and asking whether it then falls today tests for
        // yesterday, e.g. 23:00 yesterday plus 24 h lands at 23:00 today.
        return DateUtils.isToday(timeInMilliS + DateUtils.DAY_IN_MILLIS)
    }

    fun convertTimeStampToMinuteSeconds(timeStamp: Int): String {
        // The input is seconds, multiplied by 1000L so the product is a Long and cannot overflow
        // Int; it is rendered as a wall-clock time in the default zone, so 3725 s gives 01H02 when
        // that zone is UTC.
        return SimpleDateFormat("HH'H'mm", Locale.getDefault()).format(
            timeStamp * 1000L
        )
    }

    fun convertCurrentDateToFavoriteCreationDate(): String {
        // Day, month, year, then 24-hour time with seconds, with no separators, e.g.
        // 05032024143007.
        return SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
    }
}
