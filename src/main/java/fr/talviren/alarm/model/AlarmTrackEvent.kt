/*
 * Models a tracked alarm event as a key with optional key/value params, and maps it to and from an
 * Android Bundle. A round trip keeps only the key, so the params always come back empty.
 */
package fr.talviren.alarm.model

import android.os.Bundle

data class AlarmTrackEvent(val eventKey: String, val params: List<Param> = emptyList()) {

    data class Param(val key: String, val value: String)

    companion object {
        const val TRACK_KEY_ON_RANG = "ALARM_TRACK_KEY_ON_RANG"
        const val TRACK_KEY_ON_CUSTOM_RANG = "ALARM_TRACK_KEY_ON_CUSTOM_RANG"
        const val TRACK_KEY_ON_USER_STOP = "ALARM_TRACK_KEY_ON_USER_STOP"
        const val TRACK_KEY_ON_USER_SNOOZE = "ALARM_TRACK_KEY_ON_USER_SNOOZE"
        const val TRACK_KEY_ON_USER_CONTINUE = "ALARM_TRACK_KEY_ON_USER_CONTINUE"
    }

    class Mapper {
        companion object {
            private const val ALARM_TRACK_EVENT_KEY_KEY = "alarm.track.event.key.key"
        }

        /**
         * Throws a NullPointerException if the bundle lacks the event key, because the read value
         * is forced non-null.
         */
        fun fromBundle(bundle: Bundle): AlarmTrackEvent {
            return AlarmTrackEvent(
                eventKey = bundle.getString(ALARM_TRACK_EVENT_KEY_KEY)!!,
                params = listOf()
            )
        }

        // only the event key is carried in the bundle
        fun toBundle(alarmTrackEvent: AlarmTrackEvent): Bundle = Bundle().apply {
            putString(ALARM_TRACK_EVENT_KEY_KEY, alarmTrackEvent.eventKey)
        }
    }
}
