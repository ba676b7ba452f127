package fr.talviren.alarm.domain.programer

import fr.talviren.alarm.model.NextAlarm

/**
 * Computes which stored alarm rings next, and when.
 */
interface AlarmProgramerDomain {

    // the earliest enabled alarm with its next ring time, or null when none is enabled
    fun getNextAlarm(): NextAlarm?
}
