/*
 * Converts the days list to and from a semicolon-joined string so Room can store it in one column.
 */
package fr.talviren.alarm.data.datasource.room

import androidx.room.TypeConverter

class Converters {

    @TypeConverter
    fun fromString(value: String): List<Int> {
        // Blank pieces are dropped, so "1; 3;;5" gives [1, 3, 5] and "" gives an empty list. A
        // non-numeric piece makes toInt throw.
        return value.split(LIST_INT_DELEMITER)
                .filter { it.trim().isNotEmpty() }
                .map { it.trim().toInt() }
    }

    @TypeConverter
    fun fromArrayList(list: List<Int>): String {
        return list.joinToString(LIST_INT_DELEMITER)
    }

    companion object {
        private const val LIST_INT_DELEMITER = ";"
    }
}
