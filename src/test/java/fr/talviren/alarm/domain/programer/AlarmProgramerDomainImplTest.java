/*
 * Checks AlarmProgramerDomainImpl's next-ring rules against fixed "now" instants in December 2026
 * built by at(), so the results do not depend on the real clock. The repository handed in does
 * nothing, and each alarm or array is passed straight to getNextTime or getNextAlarmFromList. The
 * tests cover one-shot alarms, listed weekdays, the choice among several alarms, and a pending
 * snooze.
 */
package fr.talviren.alarm.domain.programer;

import static fr.talviren.alarm.AlarmTestSupport.alarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fr.talviren.alarm.data.repository.AlarmRepository;
import fr.talviren.alarm.model.Alarm;
import fr.talviren.alarm.model.NextAlarm;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The next-ring rules, at fixed "now" times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmProgramerDomainImplTest {

    /**
     * Every repository method is empty or returns an empty array or null, so no stored data can
     * affect the results.
     */
    private final AlarmProgramerDomainImpl programer = new AlarmProgramerDomainImpl(new AlarmRepository() {
        @Override public void insertOrUpdate(Alarm alarm) { }
        @Override public Alarm[] findAll() { return new Alarm[0]; }
        @Override public Alarm findById(long id) { return null; }
        @Override public void deleteAll() { }
        @Override public void deleteById(long id) { }
    });

    // 2026-12-18 is a Friday
    private static long at(int day, int hour, int minute) {
        // Uses the default time zone with seconds at zero; the month is Calendar's zero-based
        // constant, so at(31, 8, 0) is December 31 at 08:00.
        return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute, 0).getTimeInMillis();
    }

    @Test
    public void oneShotAlarmRingsTodayOrTomorrowAcrossTheYear() {
        Alarm alarm = alarm(7, 30, true, "");
        // At 06:00 the 07:30 ring is still ahead, so it falls on the same day.
        assertEquals(at(18, 7, 30), programer.getNextTime(at(18, 6, 0), alarm));
        // the current minute counts as passed
        assertEquals(at(19, 7, 30), programer.getNextTime(at(18, 7, 30), alarm));
        // At 08:00 on December 31 the ring has passed, so the next day crosses into January 1,
        // 2027.
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 1, 7, 30, 0).getTimeInMillis(),
                programer.getNextTime(at(31, 8, 0), alarm));
    }

    @Test
    public void repeatingAlarmTakesTheNextListedDayOrWrapsToNextWeek() {
        // WEDNESDAY is listed before MONDAY, so these checks also expect the order of the day list
        // not to matter.
        Alarm mondayWednesday = alarm(7, 0, true, "", Calendar.WEDNESDAY, Calendar.MONDAY);
        // Friday -> Monday 21st
        assertEquals(at(21, 7, 0), programer.getNextTime(at(18, 6, 0), mondayWednesday));
        // Monday after the ring -> Wednesday 23rd
        assertEquals(at(23, 7, 0), programer.getNextTime(at(21, 8, 0), mondayWednesday));
        // Friday only, after the ring -> next Friday
        assertEquals(at(25, 7, 0), programer.getNextTime(at(18, 9, 0), alarm(7, 0, true, "", Calendar.FRIDAY)));
    }

    @Test
    public void disabledAlarmsAreNeverNextAndTheEarliestWins() {
        Alarm disabled = alarm(6, 0, false, "disabled");
        Alarm late = alarm(9, 0, true, "late");
        Alarm early = alarm(8, 0, true, "early");
        assertNull(programer.getNextAlarmFromList(at(18, 5, 0), new Alarm[] {disabled}));
        // late sits before early in the array, so the earliest time wins, not the first position;
        // at 05:00 both alarms ring today.
        NextAlarm next = programer.getNextAlarmFromList(at(18, 5, 0), new Alarm[] {disabled, late, early});
        assertEquals("early", next.getAlarm().getCustomValue());
        assertEquals(at(18, 8, 0), next.getAtTimeMillis());
    }

    @Test
    public void pendingSnoozeComesFirstOnlyWhileAhead() {
        // Rings at 07:00 on Fridays, with a pending snooze at 07:05 on the 18th.
        Alarm snoozed = new Alarm(null, Collections.singletonList(Calendar.FRIDAY), 7, 0, 5, true, at(18, 7, 5), "",
                Alarm.Theme.FIP, 300000L);
        // At 07:01 the 07:00 ring has passed but the 07:05 snooze is still ahead, so the snooze is
        // returned.
        assertEquals(at(18, 7, 5), programer.getNextTime(at(18, 7, 1), snoozed));
        // once the snooze time is past: the next standard ring
        assertEquals(at(25, 7, 0), programer.getNextTime(at(18, 7, 6), snoozed));
    }
}
