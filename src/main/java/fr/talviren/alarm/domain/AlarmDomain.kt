package fr.talviren.alarm.domain

import android.content.Context
import fr.talviren.alarm.data.datasource.room.AlarmDAO
import fr.talviren.alarm.data.repository.AlarmRepositoryImpl
import fr.talviren.alarm.domain.programer.AlarmProgramerDomainImpl
import fr.talviren.alarm.domain.scheduler.AlarmSchedulerDomainImpl
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

/**
 * Entry point for alarm management; every change also reschedules the next alarm and sends an
 * update broadcast.
 */
interface AlarmDomain {

    /**
     * Create or update an [Alarm]
     */
    fun createOrUpdate(alarm: Alarm)

    /**
     * Delete chosen alarm
     */
    fun delete(alarmId: Long)

    /**
     * Clear all alarms
     */
    fun clearAll()

    /**
     * Get all the definied alarms
     */
    fun getAll(): Array<Alarm>

    /**
     * Get the next programed alarm
     */
    fun getNextAlarm(): NextAlarm?

    /**
     * Callback when an alarm is done
     */
    fun onAlarmDone()

    /**
     * Callback when an alarm is ringing
     */
    fun onAlarmRang(alarm: Alarm)

    /**
     * Callback when an alarm is snooze
     */
    fun onAlarmSnooze(alarm: Alarm)

    /**
     * Callback when the device is rebooted
     */
    fun onDeviceReboot()

    companion object {
        // One repository is shared by the domain and the programer, so next-alarm lookups read
        // what the domain writes. Each call opens a new database.
        fun newInstance(context: Context): AlarmDomain {
            val alarmRepository = AlarmRepositoryImpl(AlarmDAO.Builder(context).build())
            return AlarmDomainImpl(
                context,
                alarmRepository,
                AlarmProgramerDomainImpl(alarmRepository),
                AlarmSchedulerDomainImpl(context)
            )
        }
    }
}
