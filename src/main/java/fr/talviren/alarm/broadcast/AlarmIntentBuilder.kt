/*
 * Holds the action and extra keys shared by the senders and receivers. Callback intents are
 * implicit: they are addressed by action, limited to the app's own package, and all but the update
 * callback carry a bundle under EXTRA_DATA_KEY. The ring intent instead names AlarmReceiver
 * explicitly and adds the ring time under EXTRA_AT_TIME_KEY.
 */
package fr.talviren.alarm.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Builds the intents the library sends: the callback broadcasts (update, rang, stop, track event)
 * and the one AlarmManager fires to [AlarmReceiver].
 */
object AlarmIntentBuilder {

    /**
     * AlarmCallbackReceiver branches on these exact values, so senders and receivers must use the
     * same constants.
     */
    const val ACTION_CALLBACK_ON_DATA_UPDATE = "fr.talviren.alarm.ALARM_CALLBACK_ON_DATA_UPDATE_ACTION"
    const val ACTION_CALLBACK_ON_RANG = "fr.talviren.alarm.ALARM_CALLBACK_ON_RANG_ACTION"
    const val ACTION_CALLBACK_ON_STOP = "fr.talviren.alarm.ALARM_CALLBACK_ON_STOP_ACTION"
    const val ACTION_CALLBACK_ON_TRACK_EVENT = "fr.talviren.alarm.ALARM_CALLBACK_ON_TRACK_EVENT_ACTION"
    const val ACTION_ALARM_RANG = "fr.talviren.alarm.ALARM_RANG_ACTION"

    /**
     * AlarmReceiver, AlarmCallbackReceiver and AlarmActivity read extras under these keys.
     */
    const val EXTRA_AT_TIME_KEY = "fr.talviren.alarm.ALARM_EXTRA_AT_TIME_KEY"
    const val EXTRA_DATA_KEY = "fr.talviren.alarm.ALARM_EXTRA_DATA_KEY"

    fun buildCallbackOnUpdateAction(context: Context) = callback(context, ACTION_CALLBACK_ON_DATA_UPDATE)

    fun buildCallbackOnRangAction(context: Context, data: Bundle) =
        callback(context, ACTION_CALLBACK_ON_RANG).putExtra(EXTRA_DATA_KEY, data)

    fun buildCallbackOnStopAction(context: Context, data: Bundle) =
        callback(context, ACTION_CALLBACK_ON_STOP).putExtra(EXTRA_DATA_KEY, data)

    fun buildCallbackOnTrackEventAction(context: Context, trackEvent: Bundle) =
        callback(context, ACTION_CALLBACK_ON_TRACK_EVENT).putExtra(EXTRA_DATA_KEY, trackEvent)

    /**
     * Explicit target: the broadcast reaches AlarmReceiver by class, with the action set as well.
     */
    fun buildAlarmRangAction(context: Context, atTimeMillis: Long, data: Bundle) =
        Intent(context, AlarmReceiver::class.java).setAction(ACTION_ALARM_RANG)
            .putExtra(EXTRA_AT_TIME_KEY, atTimeMillis)
            .putExtra(EXTRA_DATA_KEY, data)

    // kept inside the app: manifest receivers get it, and nothing else does
    private fun callback(context: Context, action: String) = Intent(action).setPackage(context.packageName)
}
