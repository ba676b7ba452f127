/*
 * Dispatches the library's callback broadcasts by action to overridable hooks that do nothing by
 * default. Each hook gets the bundle from the data extra, or an empty bundle when the extra is
 * absent. For the rang action the bundle is also mapped into an Alarm, and the hook gets a
 * callback that reports success to AlarmEventManager with the original bundle. Any other action is
 * ignored.
 */
package fr.talviren.alarm.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.service.AlarmEventManager

/**
 * Receives the library's callback broadcasts; a subclass overrides the callbacks it needs.
 */
open class AlarmCallbackReceiver : BroadcastReceiver() {

    interface OnRangCustomCallback {
        fun onRangCustomSucceed()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getBundleExtra(AlarmIntentBuilder.EXTRA_DATA_KEY) ?: Bundle()
        when (intent.action) {
            AlarmIntentBuilder.ACTION_CALLBACK_ON_DATA_UPDATE -> onDataUpdate(context)
            AlarmIntentBuilder.ACTION_CALLBACK_ON_RANG -> {
                // Captured so the callback builds AlarmEventManager from the application context
                // whenever a subclass invokes it.
                val appContext = context.applicationContext
                onRang(context, Alarm.Mapper().fromBundle(data), object : OnRangCustomCallback {
                    override fun onRangCustomSucceed() {
                        AlarmEventManager(appContext).onAlarmRangCustomOk(data)
                    }
                })
            }
            AlarmIntentBuilder.ACTION_CALLBACK_ON_STOP -> onStop(context)
            AlarmIntentBuilder.ACTION_CALLBACK_ON_TRACK_EVENT -> onTrackEvent(context, data)
        }
    }

    open fun onDataUpdate(context: Context) {}

    open fun onRang(context: Context, alarm: Alarm, callback: OnRangCustomCallback) {}

    open fun onStop(context: Context) {}

    open fun onTrackEvent(context: Context, trackEvent: Bundle) {}
}
