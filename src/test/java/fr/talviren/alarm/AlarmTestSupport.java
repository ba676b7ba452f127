/*
 * Helpers shared by the Robolectric alarm tests. They build Alarm values, run AlarmDomain storage
 * calls on one background thread and block until each finishes, poll conditions while draining the
 * main looper, read the next alarm held by the shadow AlarmManager, and compute expected trigger
 * times from the real clock. store and storedAlarms both go through inBackground, and waitUntil is
 * what lets callbacks posted to the main thread run.
 */
package fr.talviren.alarm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import fr.talviren.alarm.domain.AlarmDomain;
import fr.talviren.alarm.model.Alarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Test helpers: background Room work, waiting on AsyncTask + main looper, the scheduled alarm. */
public final class AlarmTestSupport {

    /**
     * One static single thread serves every test in the process, so blocks run one at a time in
     * the order they are submitted, and a store queued before a read finishes first.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private AlarmTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Alarm alarm(int hour, int minute, boolean enable, String customValue, Integer... days) {
        // The id is null and the days are copied into a new ArrayList, so passing no days gives an
        // empty, modifiable list; every other field takes the fixed values written here.
        return new Alarm(null, new ArrayList<>(Arrays.asList(days)), hour, minute, 5, enable, -1L, customValue,
                Alarm.Theme.FIP, 300000L);
    }

    /** Room refuses the main (test) thread. */
    public static <T> T inBackground(Callable<T> block) {
        try {
            // get blocks the test thread until the block ends; an exception thrown inside it, or
            // an interrupt, becomes an AssertionError that fails the test.
            return BACKGROUND.submit(block).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void store(Alarm alarm) {
        inBackground(() -> {
            // A new AlarmDomain is built for each call and discarded afterwards.
            AlarmDomain.Companion.newInstance(context()).createOrUpdate(alarm);
            return null;
        });
    }

    public static List<Alarm> storedAlarms() {
        return inBackground(() -> Arrays.asList(AlarmDomain.Companion.newInstance(context()).getAll()));
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is drained before each check, so callbacks posted by the code under test
            // have run when the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws, which ends the loop; otherwise the condition is polled every 20 ms for
            // about 10 seconds.
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    public static Long scheduledAt() {
        ShadowAlarmManager.ScheduledAlarm next = alarmManager().peekNextScheduledAlarm();
        // Gives null when nothing is scheduled, so callers can assert that no alarm is set.
        return next == null ? null : next.triggerAtTime;
    }

    /** Next hour:minute after now, on one of the days (Calendar.DAY_OF_WEEK) if any are given. */
    public static long nextOccurrence(int hour, int minute, Integer... days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. For example, at Friday 08:00, 07:30 with no days
        // steps once to Saturday 07:30; with only MONDAY it keeps stepping until Monday 07:30.
        while (calendar.getTimeInMillis() <= System.currentTimeMillis()
                || (days.length > 0 && !Arrays.asList(days).contains(calendar.get(Calendar.DAY_OF_WEEK)))) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
