/*
 * Turns each alarm lifecycle callback into an AlarmTrackEvent with a fixed key and broadcasts it.
 * The event is bundled by AlarmTrackEvent.Mapper and wrapped in an intent built by
 * AlarmIntentBuilder. Every event is sent without params, so only its key reaches receivers.
 */
package fr.talviren.alarm.service

import android.content.Context
import android.os.Bundle

import fr.talviren.alarm.broadcast.AlarmIntentBuilder
import fr.talviren.alarm.model.AlarmTrackEvent
import fr.talviren.alarm.model.AlarmTrackEvent.Companion.TRACK_KEY_ON_CUSTOM_RANG
import fr.talviren.alarm.model.AlarmTrackEvent.Companion.TRACK_KEY_ON_RANG
import fr.talviren.alarm.model.AlarmTrackEvent.Companion.TRACK_KEY_ON_USER_CONTINUE
import fr.talviren.alarm.model.AlarmTrackEvent.Companion.TRACK_KEY_ON_USER_SNOOZE
import fr.talviren.alarm.model.AlarmTrackEvent.Companion.TRACK_KEY_ON_USER_STOP

internal class AlarmEventTracker(val context: Context) {
    /**
     * One mapper is reused for every event, since it holds no fields of its own.
     */
    private val trackEventMapper = AlarmTrackEvent.Mapper()

    internal fun onAlarmRang(atTimeMillis: Long, data: Bundle) {
        sendBroadcast(AlarmTrackEvent(TRACK_KEY_ON_RANG))
    }

    internal fun onAlarmRangCustomOk(data: Bundle) {
        sendBroadcast(AlarmTrackEvent(TRACK_KEY_ON_CUSTOM_RANG))
    }

    internal fun onAlarmStopped(data: Bundle) {
        sendBroadcast(AlarmTrackEvent(TRACK_KEY_ON_USER_STOP))
    }

    internal fun onAlarmSnoozed(data: Bundle) {
        sendBroadcast(AlarmTrackEvent(TRACK_KEY_ON_USER_SNOOZE))
    }

    internal fun onAlarmContinued(data: Bundle) {
        sendBroadcast(AlarmTrackEvent(TRACK_KEY_ON_USER_CONTINUE))
    }

    /**
     * Wraps the event's bundle in the track-event callback intent and sends it as a broadcast from
     * the stored context.
     */
    private fun sendBroadcast(trackEvent: AlarmTrackEvent) {
        context.sendBroadcast(
            AlarmIntentBuilder.buildCallbackOnTrackEventAction(
                context,
                trackEventMapper.toBundle(trackEvent)
            )
        )
    }


}
