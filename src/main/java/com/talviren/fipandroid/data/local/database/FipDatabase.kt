/*
 * Abstract Room database that exposes one DAO for stations and one for tracks to other code.
 */
package com.talviren.fipandroid.data.local.database

import androidx.room.RoomDatabase

import com.talviren.fipandroid.data.station.StationDao
import com.talviren.fipandroid.data.tracks.TracksDao

abstract class FipDatabase : RoomDatabase() {
    abstract fun stationsDao(): StationDao
    abstract fun tracksDao(): TracksDao
}
