/*
 * End-to-end tests of the alarm library inside the app. Each test stores alarms or drives the
 * alarm screens, then checks what is scheduled with the system AlarmManager, which broadcasts went
 * out and which activity started. The local server, server.answered and awaitAnswered come from
 * AppAlarmTest. The static helpers from AlarmTestSupport store alarms and read back the stored
 * alarms and the next scheduled time. Much of the work is asynchronous, so tests wait for a state
 * with waitUntil instead of asserting it at once.
 */
package fr.talviren.alarm;

import static fr.talviren.alarm.AlarmTestSupport.alarm;
import static fr.talviren.alarm.AlarmTestSupport.alarmManager;
import static fr.talviren.alarm.AlarmTestSupport.context;
import static fr.talviren.alarm.AlarmTestSupport.nextOccurrence;
import static fr.talviren.alarm.AlarmTestSupport.scheduledAt;
import static fr.talviren.alarm.AlarmTestSupport.store;
import static fr.talviren.alarm.AlarmTestSupport.storedAlarms;
import static fr.talviren.alarm.AlarmTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.media.AudioManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.talviren.fipandroid.data.station.StationRepository;
import com.talviren.fipandroid.domain.player.Player;
import com.talviren.fipandroid.domain.player.PlayerDomain;
import com.talviren.player.InProcessMediaSessions;
import com.talviren.fipandroid.receiver.AppAlarmTest;

import fr.talviren.alarm.activity.AlarmActivity;
import fr.talviren.alarm.broadcast.AlarmIntentBuilder;
import fr.talviren.alarm.model.Alarm;
import fr.talviren.alarm.ui.MonoAlarmView;

import io.reactivex.observers.TestObserver;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

/** The library's jobs: set an alarm on the screen, ring, snooze, stop, after a reboot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class,
        InProcessMediaSessions.Controls.class})
public class AlarmJobsTest extends AppAlarmTest {

    // Actions of all broadcasts the application has sent so far; tests only check whether an
    // action is present.
    private static List<String> broadcastActions() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
    }

    @Test
    public void settingTheAlarmOnTheScreenSchedulesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonoAlarmView view = new MonoAlarmView(activity);
        activity.setContentView(view);
        // Clicks wait until the view shows its content layout.
        waitUntil(() -> view.findViewById(R.id.alarm_content_layout).getVisibility() == View.VISIBLE);

        view.findViewById(R.id.alarm_time_textview).performClick();
        // Tapping the time opens a TimePickerDialog, which is the latest dialog shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming stores one alarm at 6:45; the hour is checked because the store happens
        // asynchronously.
        waitUntil(() -> storedAlarms().size() == 1 && storedAlarms().get(0).getHour() == 6);
        // still disabled: nothing to ring
        assertNull(scheduledAt());

        // Tapping the overlay turns the alarm on, and that schedules its next ring.
        view.findViewById(R.id.alarm_click_overlay_view).performClick();
        waitUntil(() -> scheduledAt() != null);
        assertEquals(nextOccurrence(6, 45), (long) scheduledAt());
        assertTrue(storedAlarms().get(0).getEnable());
    }

    @Test
    public void firingTheAlarmShowsTheRingingScreenAndPlaysTheStation() throws Exception {
        // the stations an earlier start of Home stored; Home is not opened in this process
        KoinJavaComponent.get(StationRepository.class).getStationsFromRemote("7");
        awaitAnswered("Station", 1);
        // A one-shot 7:00 alarm, enabled, whose custom value "7" names the station to play.
        store(alarm(7, 0, true, "7"));
        // Subscribed before the ring so that no playback state is missed; the observer keeps every
        // emitted value.
        TestObserver<Player.PlaybackState> states = KoinJavaComponent.get(PlayerDomain.class).getPlayerPlaybackStateObserver().test();

        // Fires the ring by hand: peek leaves the alarm in the list, and send runs its
        // PendingIntent.
        alarmManager().peekNextScheduledAlarm().operation.send();
        waitUntil(() -> broadcastActions().contains(AlarmIntentBuilder.ACTION_CALLBACK_ON_RANG));

        // The ring starts AlarmActivity with the alarm packed into a Bundle extra.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        Alarm rung = new Alarm.Mapper().fromBundle(started.getBundleExtra(AlarmIntentBuilder.EXTRA_DATA_KEY));
        assertEquals("7", rung.getCustomValue());
        // a one-shot alarm is off once it has rung
        waitUntil(() -> !storedAlarms().get(0).getEnable());
        // the app plays the chosen station and follows its live song, at the alarm's volume (5 of 10) of the music stream
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the player's work is timed
            // Any emitted state counts if it is playing with the live media id that matches
            // station 7.
            return states.values().stream().anyMatch(it -> it.getState() == PlaybackStateCompat.STATE_PLAYING
                    && "__LIVE__7".equals(it.getMediaId()));
        });
        // Following the live song makes a request that the server records as Now.
        waitUntil(() -> server.answered.contains("Now"));
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // For example, a music stream maximum of 15 gives ceil(5 * 15 / 10.0) = ceil(7.5) = 8.
        assertEquals((int) Math.ceil(5 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10.0),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // Builds AlarmActivity with the extras a ring passes, the current time and the alarm, without
    // firing the alarm itself.
    private static AlarmActivity ringingScreen(Alarm alarm) {
        Intent intent = new Intent(context(), AlarmActivity.class)
                .putExtra(AlarmIntentBuilder.EXTRA_AT_TIME_KEY, System.currentTimeMillis())
                .putExtra(AlarmIntentBuilder.EXTRA_DATA_KEY, new Alarm.Mapper().toBundle(alarm));
        return Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
    }

    @Test
    public void snoozeStopsTheMusicAndRingsAgainInFiveMinutes() {
        Calendar now = Calendar.getInstance();
        // its time has just passed: the next standard ring is tomorrow
        store(alarm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, ""));

        AlarmActivity screen = ringingScreen(storedAlarms().get(0));
        screen.findViewById(R.id.alarm_activity_snooze_button).performClick();
        // Snooze stores a snooze time, where -1 means none, and schedules exactly that time.
        waitUntil(() -> storedAlarms().get(0).getSnoozeAtMillis() != -1L
                && scheduledAt() == storedAlarms().get(0).getSnoozeAtMillis());

        // 300000 ms is five minutes; the 10 s tolerance covers the time the test itself takes.
        assertTrue(Math.abs(scheduledAt() - (System.currentTimeMillis() + 300000L)) < 10_000);
        assertTrue(broadcastActions().contains(AlarmIntentBuilder.ACTION_CALLBACK_ON_STOP));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stopEndsTheRingAndSchedulesTheNextOne() {
        // A repeating alarm at 7:00 on Mondays.
        store(alarm(7, 0, true, "", Calendar.MONDAY));
        // AlarmManager drops an alarm once it has fired
        alarmManager().getNextScheduledAlarm();
        assertNull(scheduledAt());

        AlarmActivity screen = ringingScreen(storedAlarms().get(0));
        screen.findViewById(R.id.alarm_activity_stop_button).performClick();
        waitUntil(() -> scheduledAt() != null);

        // Stop schedules the next Monday 7:00 again.
        assertEquals(nextOccurrence(7, 0, Calendar.MONDAY), (long) scheduledAt());
        assertTrue(broadcastActions().contains(AlarmIntentBuilder.ACTION_CALLBACK_ON_STOP));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rebootSchedulesTheAlarmAgain() {
        store(alarm(22, 15, true, ""));
        // the system forgets its alarms on reboot
        alarmManager().getNextScheduledAlarm();

        // The boot broadcast alone must bring the alarm back from storage into the schedule.
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitUntil(() -> scheduledAt() != null);

        assertEquals(nextOccurrence(22, 15), (long) scheduledAt());
    }

    @Test
    public void disablingTheLastAlarmClearsTheSchedule() {
        store(alarm(7, 0, true, ""));
        // Storing an enabled alarm schedules it right away.
        assertNotNull(scheduledAt());

        Alarm stored = storedAlarms().get(0);
        // The same id, days and 7:00 time, now with the enable flag false.
        store(new Alarm(stored.getId(), stored.getDays(), 7, 0, 5, false, -1L, "", Alarm.Theme.FIP, 300000L));

        // With no enabled alarm left, nothing stays scheduled.
        assertNull(scheduledAt());
    }
}
