package fr.talviren.alarm.broadcast

import android.os.AsyncTask
import fr.talviren.alarm.RfAlarmManager
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

/**
 * Reads the next alarm and all alarms in the background, then hands them to each listener on the
 * main thread.
 */
internal class OnDataUpdateAsyncTask(
    private val alarmManager: RfAlarmManager,
    private val listeners: MutableList<(NextAlarm?, Array<Alarm>) -> Unit>
) : AsyncTask<Void, Void, Pair<NextAlarm?, Array<Alarm>>>() {

    override fun doInBackground(vararg params: Void?) = Pair(alarmManager.getNextAlarm(), alarmManager.getAll())

    override fun onPostExecute(result: Pair<NextAlarm?, Array<Alarm>>) {
        synchronized(listeners) { listeners.toList() }.forEach { it(result.first, result.second) }
    }
}
