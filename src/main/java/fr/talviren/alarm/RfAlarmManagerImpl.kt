/*
 * Passes every storage and query call straight to the domain object, and sends data-update
 * broadcasts out to the registered listeners. The listener list is shared by the add and remove
 * methods and the receiver. Adding the first listener registers the receiver for the update
 * action, and removing the last one unregisters it. Each notification runs in an async task that
 * is given this manager and a list of listeners.
 */
package fr.talviren.alarm

import android.content.Context
import android.content.IntentFilter
import fr.talviren.alarm.broadcast.AlarmCallbackReceiver
import fr.talviren.alarm.broadcast.OnDataUpdateAsyncTask
import fr.talviren.alarm.domain.AlarmDomain
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm

internal class RfAlarmManagerImpl(val context: Context, val alarmDomain: AlarmDomain) : RfAlarmManager {

    private val listeners: MutableList<(NextAlarm?, Array<Alarm>) -> Unit> = mutableListOf()

    private val broadcastReceiver = object : AlarmCallbackReceiver() {

        override fun onDataUpdate(context: Context) {
            // With no listeners there is nobody to notify, so no task is started.
            if (listeners.isEmpty()) {
                return
            }
            OnDataUpdateAsyncTask(this@RfAlarmManagerImpl, listeners).execute()
        }
    }

    override fun createOrUpdate(alarm: Alarm) = alarmDomain.createOrUpdate(alarm)

    override fun delete(alarmId: Long) = alarmDomain.delete(alarmId)

    override fun clearAll() = alarmDomain.clearAll()

    override fun getAll() = alarmDomain.getAll()

    override fun getNextAlarm() = alarmDomain.getNextAlarm()

    override fun addOnUpdateListener(listener: (NextAlarm?, Array<Alarm>) -> Unit) {
        synchronized(listeners) {
            // Duplicates are ignored, so a listener added twice is notified once and needs only
            // one remove.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                // The receiver is only registered while at least one listener is attached
                if (listeners.size == 1) {
                    context.registerReceiver(broadcastReceiver,
                            IntentFilter("fr.talviren.alarm.ALARM_CALLBACK_ON_DATA_UPDATE_ACTION"))
                }
                // Notify the new listener right away with the current data
                OnDataUpdateAsyncTask(this, mutableListOf(listener)).execute()
            }
        }
    }

    override fun removeOnUpdateListener(listener: (NextAlarm?, Array<Alarm>) -> Unit) = synchronized(listeners) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
            // Unregistering only when the count drops to zero matches the registration at size 1.
            // Removing an unknown listener does nothing, which keeps register and unregister calls
            // paired.
            if (listeners.size == 0) {
                context.unregisterReceiver(broadcastReceiver)
            }
        }
    }
}
