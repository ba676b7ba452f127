package com.talviren.fipandroid.domain.alarm.enums

/***
 * Major status of our alarm app wide
 */
enum class AlarmStatus {
    /**
     * NO_ALARM is emitted when there is no next alarm; each other value matches one station
     * constant in AlarmDomain.
     */
    NO_ALARM,
    ALARM_FIP,
    ALARM_ROCK,
    ALARM_JAZZ,
    ALARM_GROOVE,
    ALARM_WORLD,
    ALARM_NEWS,
    ALARM_REGGAE,
    ALARM_ELECTRO,
    ALARM_POP
}
