/*
 * Formats the current time with the device's default locale and time zone.
 */
package com.talviren.fipandroid.domain.player.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    fun convertCurrentDateToFavoriteCreationDate(): String {
        val dateFormat: DateFormat = SimpleDateFormat("ddMMyyyyHHmmss")
        val date = Date()
        return dateFormat.format(date)
    }
}
