/*
 * Works out when the next alarm should ring. getNextAlarm passes the current time and all stored
 * alarms to getNextAlarmFromList, which keeps the enabled ones, asks getNextTime for each one's
 * next instant and returns the earliest. getNextTime chooses between a pending snooze and the
 * regular schedule from getNextStandardTime. getNextStandardTime reads hour, minute, weekday and
 * day of month in the default time zone, then hands off to a one-shot helper or a weekday-cycle
 * helper. Results are epoch milliseconds at the alarm's hour and minute with zero seconds.
 */
package fr.talviren.alarm.domain.programer

import fr.talviren.alarm.data.repository.AlarmRepository
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class AlarmProgramerDomainImpl(
    private val alarmRepository: AlarmRepository
) : AlarmProgramerDomain {

    override fun getNextAlarm(): NextAlarm? {
        return getNextAlarmFromList(System.currentTimeMillis(), alarmRepository.findAll())
    }

    /**
     * Returns null when the array is empty or no alarm is enabled; sortedBy is stable, so two
     * alarms due at the same instant resolve to the one earlier in the array.
     */
    fun getNextAlarmFromList(currentTimeMillis: Long, alarms: Array<Alarm>): NextAlarm? {
        return alarms
            // only enabled one
            .filter { it.enable }
            // own next time
            .map { NextAlarm(getNextTime(currentTimeMillis, it), it) }
            // sort by nextTime
            .sortedBy { it.atTimeMillis }
            // take first one (the closer of alarm from now with is nextTimeMilis value)
            .firstOrNull()
    }

    /**
     * The snooze wins only while it is still ahead and not later than the regular time; the
     * default snoozeAtMillis of -1 is below any real current time, so an unsnoozed alarm uses the
     * standard time. Example: regular 07:00, snooze 06:45, now 06:40 gives 06:45; at 06:50 it
     * gives 07:00.
     */
    fun getNextTime(currentTimeMillis: Long, alarm: Alarm): Long {
        val nextStandardTime = getNextStandardTime(currentTimeMillis, alarm)

        // time to next standard alarm sound
        return if (currentTimeMillis > alarm.snoozeAtMillis || nextStandardTime < alarm.snoozeAtMillis) {
            nextStandardTime
        } else {
            alarm.snoozeAtMillis
        }
    }

    fun getNextStandardTime(
        currentTimeMillis: Long,
        alarm: Alarm
    ): Long {

        // if alarm is not enable, stop
        if (!alarm.enable) {
            return -1L
        }

        // define with days for cyclic alarm
        val days: List<Int> = alarm.days.sorted()

        // get Calendar instance
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        // fill in time
        calendar.timeInMillis = currentTimeMillis

        // current time
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // current time is after Alarm time
        val nowIsAfterAlarm = alarm.hour < hour || alarm.hour == hour && alarm.minute <= minute

        // define nextTime regarding to cyclic and time now
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        // An equal hour and minute counts as passed, so at 07:30:20 an alarm for 07:30 moves to
        // its next occurrence. Empty days means a non-repeating alarm; otherwise values are
        // matched against Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7.
        return if (days.isEmpty()) {
            nextTimeMillis(alarm, nowIsAfterAlarm, calendar, dayOfMonth)
        } else {
            nextCyclicTimeMillis(alarm, days, nowIsAfterAlarm, calendar, dayOfMonth)
        }
    }

    private fun nextCyclicTimeMillis(
        alarm: Alarm,
        days: List<Int>,
        nowIsAfterAlarm: Boolean,
        calendar: Calendar,
        dayOfMonth: Int
    ): Long {
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Index of the first selected weekday strictly after today, or -1 when none remains this
        // week.
        val nextDayIndex = days.indexOfFirst { dayNext -> dayNext > dayOfWeek }

        // Today fires only if it is a selected day and its time has not passed; every other case
        // looks ahead.
        return if (days.contains(dayOfWeek)) {
            if (nowIsAfterAlarm) {
                getNextTimeMillisFromDays(alarm, days, nextDayIndex, dayOfWeek, calendar, dayOfMonth)
            } else {
                GregorianCalendar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    dayOfMonth,
                    alarm.hour,
                    alarm.minute,
                    0
                ).timeInMillis
            }
        } else {
            getNextTimeMillisFromDays(alarm, days, nextDayIndex, dayOfWeek, calendar, dayOfMonth)
        }
    }

    private fun nextTimeMillis(
        alarm: Alarm,
        nowIsAfterAlarm: Boolean,
        calendar: Calendar,
        dayOfMonth: Int
    ): Long {
        // GregorianCalendar is lenient by default, so dayOfMonth + 1 on 31 January rolls to 1
        // February.
        return if (nowIsAfterAlarm) {
            GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                dayOfMonth + 1,
                alarm.hour,
                alarm.minute,
                0
            ).timeInMillis
        } else {
            GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                dayOfMonth,
                alarm.hour,
                alarm.minute,
                0
            ).timeInMillis
        }
    }

    private fun getNextTimeMillisFromDays(
        alarm: Alarm,
        days: List<Int>,
        nextDayIndex: Int,
        dayOfWeek: Int,
        calendar: Calendar,
        dayOfMonth: Int
    ): Long {
        return if (nextDayIndex != -1) {
            // Example: Tuesday (3) with days [2, 5] gives offset 5 - 3 = 2, Thursday.
            val i = days[nextDayIndex] - dayOfWeek

            GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                dayOfMonth + i,
                alarm.hour,
                alarm.minute,
                0
            ).timeInMillis
        } else {
            // no later day this week: wrap to the first day of next week
            val i = 7 - (dayOfWeek - days[0])

            // Example: Friday (6) with days [2, 4] gives 7 - (6 - 2) = 3, Monday; a single
            // selected day equal to today gives 7, the same weekday next week.
            GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                dayOfMonth + i,
                alarm.hour,
                alarm.minute,
                0
            ).timeInMillis
        }
    }
}
