/*
 * Reads every alarm and the next alarm from the manager on a background thread, then hands both to
 * the callback on the UI thread.
 */
package fr.talviren.alarm.ui.async

import android.os.AsyncTask
import fr.talviren.alarm.RfAlarmManager
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

internal class LoadFromLibraryTask(private val alarmManager: RfAlarmManager, private val callback: (NextAlarm?, Array<Alarm>) -> Unit) : AsyncTask<Void, Void, Pair<Array<Alarm>, NextAlarm?>>() {
    override fun doInBackground(vararg params: Void?): Pair<Array<Alarm>, NextAlarm?> = Pair(alarmManager.getAll(), alarmManager.getNextAlarm())
    override fun onPostExecute(result: Pair<Array<Alarm>, NextAlarm?>) {
        // The pair is unpacked in reverse order because the callback takes the nullable next alarm
        // first and the full alarm array second.
        callback(result.second, result.first)
    }
}
