/*
 * Room database of AlarmEntity rows at schema version 1, using Converters and exposing AlarmDAO.
 */
package fr.talviren.alarm.data.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [AlarmEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AlarmDatabase : RoomDatabase() {
    abstract fun alarmDAO(): AlarmDAO
}
