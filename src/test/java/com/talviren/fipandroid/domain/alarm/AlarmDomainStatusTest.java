/*
 * Subscribes to AlarmDomain's status stream and stores an enabled alarm whose station value is
 * "64", then waits for ALARM_ROCK. It then stores the same alarm again with the flag passed as
 * false and waits until the latest status is NO_ALARM. Statuses may arrive on other threads, so
 * they are collected in a CopyOnWriteArrayList that waitUntil polls.
 */
package com.talviren.fipandroid.domain.alarm;

import static fr.talviren.alarm.AlarmTestSupport.alarm;
import static fr.talviren.alarm.AlarmTestSupport.context;
import static fr.talviren.alarm.AlarmTestSupport.store;
import static fr.talviren.alarm.AlarmTestSupport.storedAlarms;
import static fr.talviren.alarm.AlarmTestSupport.waitUntil;

import android.app.Application;

import com.talviren.fipandroid.domain.alarm.enums.AlarmStatus;

import fr.talviren.alarm.model.Alarm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app-wide alarm status follows the station of the next alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmDomainStatusTest {

    @Test
    public void statusFollowsTheNextAlarmsStation() {
        List<AlarmStatus> statuses = new CopyOnWriteArrayList<>();
        new AlarmDomain(context()).getAlarmStatusObserver().subscribe(statuses::add);

        // 64: Rock, the station id the alarm screen stores
        store(alarm(7, 0, true, "64"));
        // contains rather than last, because other statuses may be emitted around the one for the
        // stored alarm.
        waitUntil(() -> statuses.contains(AlarmStatus.ALARM_ROCK));

        Alarm stored = storedAlarms().get(0);
        // The stored alarm's id and days are reused with false passed where the first alarm was
        // enabled.
        store(new Alarm(stored.getId(), stored.getDays(), 7, 0, 5, false, -1L, "64", Alarm.Theme.FIP, 300000L));
        // Only the last status is checked, because the earlier ALARM_ROCK stays in the list.
        waitUntil(() -> statuses.get(statuses.size() - 1) == AlarmStatus.NO_ALARM);
    }
}
