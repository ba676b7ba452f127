package fr.talviren.alarm.domain.scheduler

import fr.talviren.alarm.model.Alarm

/**
 * clear() takes no alarm, so it drops every schedule, not just one alarm's.
 */
interface AlarmSchedulerDomain {

    // clear any scheduler
    fun clear()

    // schedule alarm for specific time
    fun scheduleAt(timeMillis : Long, alarm: Alarm)

}
