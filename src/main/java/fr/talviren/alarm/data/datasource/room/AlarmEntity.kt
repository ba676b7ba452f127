/*
 * Maps one alarm row. Leaving id null makes Room generate the key on insert, and days is stored
 * through Converters.
 */
package fr.talviren.alarm.data.datasource.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alarm")
data class AlarmEntity(
        @PrimaryKey(autoGenerate = true) val id: Long? = null,
        val days: List<Int>,
        val hour: Int,
        val minute: Int,
        val volume: Int,
        val enable: Boolean,
        val snoozeAtMillis: Long,
        val customValue: String,
        val theme: String,
        val snoozeTimeInMillis: Long
)
