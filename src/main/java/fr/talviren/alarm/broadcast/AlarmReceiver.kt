/*
 * Turns the AlarmManager broadcast into an AlarmEventManager.onAlarmRang call with the ring time
 * and alarm bundle from the intent. An intent without the bundle is dropped, and a missing time
 * falls back to now.
 */
package fr.talviren.alarm.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import fr.talviren.alarm.service.AlarmEventManager

/**
 * Reached by AlarmManager when the scheduled alarm is due.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getBundleExtra(AlarmIntentBuilder.EXTRA_DATA_KEY) ?: return
        AlarmEventManager(context.applicationContext)
            .onAlarmRang(intent.getLongExtra(AlarmIntentBuilder.EXTRA_AT_TIME_KEY, System.currentTimeMillis()), data)
    }
}
