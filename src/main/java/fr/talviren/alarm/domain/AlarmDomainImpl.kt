/*
 * Coordinates alarm changes. Every write goes to the repository first, then syncScheduler asks the
 * programer for the next alarm, asks the scheduler to set or clear it, and broadcasts an update.
 * The reboot and done callbacks only resync, so the single pending schedule always follows the
 * stored data.
 */
package fr.talviren.alarm.domain

import android.content.Context
import fr.talviren.alarm.broadcast.AlarmIntentBuilder
import fr.talviren.alarm.data.repository.AlarmRepository
import fr.talviren.alarm.domain.programer.AlarmProgramerDomain
import fr.talviren.alarm.domain.scheduler.AlarmSchedulerDomain
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

internal class AlarmDomainImpl(
    private val context: Context,
    private val alarmRepository: AlarmRepository,
    private val alarmProgramer: AlarmProgramerDomain,
    private val alarmScheduler: AlarmSchedulerDomain
) : AlarmDomain {

    override fun createOrUpdate(alarm: Alarm) {
        alarmRepository.insertOrUpdate(alarm)
        // Syncing after the write lets the programer read the new state.
        syncScheduler()
    }

    override fun delete(alarmId: Long) {
        alarmRepository.deleteById(alarmId)
        syncScheduler()
    }

    override fun clearAll() {
        alarmRepository.deleteAll()
        syncScheduler()
    }

    override fun getAll(): Array<Alarm> {
        return alarmRepository.findAll()
    }

    override fun getNextAlarm(): NextAlarm? {
        return alarmProgramer.getNextAlarm()
    }

    override fun onAlarmDone() {
        syncScheduler()
    }

    override fun onDeviceReboot() {
        syncScheduler()
    }

    override fun onAlarmRang(alarm: Alarm) {
        // An alarm with no days rings only once, so it is saved as disabled, and that save resyncs
        // by itself. A repeating alarm just resyncs to its next occurrence.
        if (alarm.days.isEmpty()) {
            createOrUpdate(alarm.copy(enable = false))
        } else {
            syncScheduler()
        }
    }

    /**
     * With snoozeTimeInMillis 300000, snoozeAtMillis becomes five minutes from now, and the alarm
     * is re-enabled so the programer can pick it up.
     */
    override fun onAlarmSnooze(alarm: Alarm) {
        createOrUpdate(
            alarm.copy(
                enable = true,
                snoozeAtMillis = (System.currentTimeMillis() + alarm.snoozeTimeInMillis)
            )
        )
    }

    private fun syncScheduler() {
        scheduleNextAlarm(alarmProgramer.getNextAlarm())
        sendCallbackOnUpdateBroadcast()
    }

    private fun scheduleNextAlarm(nextAlarm: NextAlarm?) {
        // With no upcoming alarm, any pending schedule is cleared.
        if (nextAlarm == null) {
            alarmScheduler.clear()
        } else {
            alarmScheduler.scheduleAt(nextAlarm.atTimeMillis, nextAlarm.alarm)
        }
    }

    private fun sendCallbackOnUpdateBroadcast() {
        context.sendBroadcast(AlarmIntentBuilder.buildCallbackOnUpdateAction(context))
    }
}
