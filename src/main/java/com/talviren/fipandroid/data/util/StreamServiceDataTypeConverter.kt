/*
 * Room type converter that stores a nullable StreamService as JSON text using Gson.
 */
package com.talviren.fipandroid.data.util

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talviren.fipandroid.data.tracks.StreamService

class StreamServiceDataTypeConverter {
    @TypeConverter
    fun fromJson(json: String?): StreamService? {
        return if (json != null) {
            Gson().fromJson(json, object : TypeToken<StreamService?>() {}.type)
        } else {
            // A null column maps back to a null StreamService.
            null
        }
    }

    @TypeConverter
    fun toJson(streamService: StreamService?): String {
        // Gson writes a null argument as the text null, which fromJson reads back as null.
        return Gson().toJson(streamService)
    }
}
