package fr.talviren.alarm.model

/**
 * Holds information about the [alarm] to schedule next
 *
 * @property atTimeMillis the moment to schedule
 * @property alarm the [Alarm] to schedule
 */
data class NextAlarm(val atTimeMillis: Long, val alarm: Alarm)
