/*
 * Room type converter that stores a Stream list as one JSON string using Gson.
 */
package com.talviren.fipandroid.data.util

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talviren.fipandroid.data.station.Stream
import java.util.Collections

class StreamDataTypeConverter {

    @TypeConverter
    fun stringToList(data: String?): List<Stream> {
        if (data == null) {
            // A null column reads back as an empty list rather than null.
            return Collections.emptyList()
        }

        // TypeToken keeps the generic List<Stream> type, which erasure would otherwise drop.
        val listType = object : TypeToken<List<Stream>>() {}.type
        return Gson().fromJson(data, listType)
    }

    @TypeConverter
    fun listToString(someObjects: List<Stream>): String {
        return Gson().toJson(someObjects)
    }
}
