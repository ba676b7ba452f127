package fr.talviren.alarm.domain.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import fr.talviren.alarm.broadcast.AlarmIntentBuilder
import fr.talviren.alarm.model.Alarm

/**
 * Schedules with the system AlarmManager. One PendingIntent is used for every alarm, so a new
 * schedule replaces the previous one and clear() cancels it.
 */
internal class AlarmSchedulerDomainImpl(private val context: Context) : AlarmSchedulerDomain {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun clear() {
        alarmManager.cancel(buildPendingIntent(-1L, Bundle()))
    }

    override fun scheduleAt(timeMillis: Long, alarm: Alarm) {
        // An alarm clock rings on time even in doze, and the system shows it as the next alarm.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(timeMillis, null),
            buildPendingIntent(timeMillis, Alarm.Mapper().toBundle(alarm))
        )
    }

    private fun buildPendingIntent(timeMillis: Long, data: Bundle) = PendingIntent.getBroadcast(
        context, 0, AlarmIntentBuilder.buildAlarmRangAction(context, timeMillis, data),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
