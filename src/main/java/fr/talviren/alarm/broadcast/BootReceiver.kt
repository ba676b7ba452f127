package fr.talviren.alarm.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import fr.talviren.alarm.domain.AlarmDomain

/**
 * AlarmManager forgets its alarms on reboot: schedule the next alarm again.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        val appContext = context.applicationContext
        // Room refuses the main thread
        AsyncTask.execute {
            try {
                AlarmDomain.newInstance(appContext).onDeviceReboot()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
