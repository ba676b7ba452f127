/*
 * Declares the public alarm API: calls to store and clear alarms, a query for the next alarm, and
 * update listeners, plus a factory that builds the internal implementation.
 */
package fr.talviren.alarm

import android.content.Context
import fr.talviren.alarm.domain.AlarmDomain
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

interface RfAlarmManager {

    fun createOrUpdate(alarm: Alarm)

    fun delete(alarmId: Long)

    fun clearAll()

    fun getAll(): Array<Alarm>

    fun getNextAlarm(): NextAlarm?

    fun addOnUpdateListener(listener: (NextAlarm?, Array<Alarm>) -> Unit)

    fun removeOnUpdateListener(listener: (NextAlarm?, Array<Alarm>) -> Unit)

    companion object {

        // Each call builds a new implementation with its own listener list, so listeners added
        // through one instance are unknown to another.
        fun newInstance(context: Context): RfAlarmManager =
                RfAlarmManagerImpl(context, AlarmDomain.newInstance(context))
    }
}
