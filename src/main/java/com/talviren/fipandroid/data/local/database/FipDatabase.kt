package com.talviren.fipandroid.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.talviren.fipandroid.data.station.StationDao
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.data.tracks.TracksDao
import com.talviren.fipandroid.data.util.StreamDataTypeConverter
import com.talviren.fipandroid.data.util.StreamServiceDataTypeConverter

/**
 * Room generates the implementation of this class and both DAO accessors.
 */
@Database(entities = [Station::class, Track::class], version = 1, exportSchema = false)
@TypeConverters(StreamDataTypeConverter::class, StreamServiceDataTypeConverter::class)
abstract class FipDatabase : RoomDatabase() {
    abstract fun stationsDao(): StationDao
    abstract fun tracksDao(): TracksDao
}
