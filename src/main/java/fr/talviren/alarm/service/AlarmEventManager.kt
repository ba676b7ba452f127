/*
 * Reacts to alarm lifecycle events that arrive with an alarm Bundle. On a ring it opens the alarm
 * screen, sends a callback broadcast, updates the domain in the background and records a tracking
 * event. Stop and snooze send a callback broadcast and a tracking event, and snooze also updates
 * the domain. Custom-rang and continue only track. All tracking goes through AlarmEventTracker,
 * which does its own broadcasting.
 */
package fr.talviren.alarm.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle

import fr.talviren.alarm.activity.AlarmActivity
import fr.talviren.alarm.broadcast.AlarmIntentBuilder
import fr.talviren.alarm.domain.AlarmDomain
import fr.talviren.alarm.model.Alarm

internal class AlarmEventManager(
    val context: Context,
    private val alarmDomain: AlarmDomain = AlarmDomain.newInstance(context),
    private val alarmEventTracker: AlarmEventTracker = AlarmEventTracker(context)
) {

    internal fun onAlarmRang(atTimeMillis: Long, data: Bundle) {
        // launch the alarm screen
        launchActivity(atTimeMillis, data)

        // notify callback
        context.sendBroadcast(AlarmIntentBuilder.buildCallbackOnRangAction(context, data))

        // notify domain
        AsyncTask.execute { alarmDomain.onAlarmRang(Alarm.Mapper().fromBundle(data)) }

        // track event
        alarmEventTracker.onAlarmRang(atTimeMillis, data)
    }

    internal fun onAlarmRangCustomOk(data: Bundle) {
        alarmEventTracker.onAlarmRangCustomOk(data)
    }

    internal fun onAlarmStopped(data: Bundle) {
        // notify callback
        context.sendBroadcast(AlarmIntentBuilder.buildCallbackOnStopAction(context, data))

        // track event
        alarmEventTracker.onAlarmStopped(data)
    }

    internal fun onAlarmSnoozed(data: Bundle) {
        // notify callback
        context.sendBroadcast(AlarmIntentBuilder.buildCallbackOnStopAction(context, data))

        // set alarm to snooze
        AsyncTask.execute { alarmDomain.onAlarmSnooze(Alarm.Mapper().fromBundle(data)) }

        // track event
        alarmEventTracker.onAlarmSnoozed(data)
    }

    internal fun onAlarmContinued(data: Bundle) {
        alarmEventTracker.onAlarmContinued(data)
    }

    private fun launchActivity(atTimeMillis: Long, data: Bundle) {
        context.startActivity(Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName(context, AlarmActivity::class.java)
            // NEW_TASK is required to start an activity from a non-activity Context. SINGLE_TOP
            // hands a new ring to an AlarmActivity already on top instead of stacking another one,
            // and the screen stays out of recents.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            putExtra("fr.talviren.alarm.ALARM_EXTRA_AT_TIME_KEY", atTimeMillis)
            putExtra("fr.talviren.alarm.ALARM_EXTRA_DATA_KEY", data)
        })
    }
}
