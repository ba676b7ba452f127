/*
 * Exercises the sleep timer as a user reaches it from Home's menu, with the App rule running
 * FipApiServer for each test. standByAlarm picks the timer's alarm out of everything scheduled on
 * AlarmManager by matching its PendingIntent's saved action with StandByReceiver's intent.
 * startTimer sets the hour and minute pickers, presses start and polls until that alarm exists,
 * and preference reads the stored state through GetStandByPreferenceUseCase from Koin. The tests
 * cover the countdown and stream stop, the receiver firing, cancelling and the start button's
 * enabled state.
 */
package com.talviren.fipandroid.standby

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.google.android.material.button.MaterialButton
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import com.talviren.fipandroid.domain.standby.usecase.GetStandByPreferenceUseCase
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.fipandroid.receiver.StandByReceiver
import com.talviren.fipandroid.tracks.ScreensTestSupport.awaitUntil
import com.talviren.fipandroid.tracks.ScreensTestSupport
import com.talviren.fipandroid.tracks.ScreensTestSupport.idle
import com.talviren.fipandroid.tracks.ScreensTestSupport.navController
import com.talviren.fipandroid.tracks.ScreensTestSupport.openHome
import com.talviren.fipandroid.tracks.ScreensTestSupport.view
import com.talviren.player.InProcessMediaSessions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class])
class StandByTest {

    @get:Rule
    val app = ScreensTestSupport.App()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the AlarmManager shadow of the current application afresh.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /** The sleep timer's alarm (WorkManager sets one of its own, years ahead). */
    private fun standByAlarm() = alarms.scheduledAlarms.firstOrNull {
        // An alarm with no PendingIntent gives null here, which never equals the receiver's action
        // and so is skipped.
        it.operation?.let { operation -> shadowOf(operation).savedIntent.action } == StandByReceiver.getIntent(context).action
    }
    /**
     * value!! fails the test if the use case has no value set yet.
     */
    private fun preference() = GlobalContext.get().get<GetStandByPreferenceUseCase>().exec().value!!

    /** Home menu "timer", as a user opens the sleep timer. */
    private fun openTimer(): HomeActivity = openHome().also {
        shadowOf(it).clickMenuItem(R.id.menu_home_timer)
        idle()
        // The menu item must have navigated nav_host to standByFragment before any test touches
        // the pickers.
        assertEquals(R.id.standByFragment, it.navController(R.id.nav_host).currentDestination!!.id)
    }

    private fun HomeActivity.startTimer(hours: Int, minutes: Int) {
        view<NumberPickerView>(R.id.standby_hours_picker).value = hours
        view<NumberPickerView>(R.id.standby_minutes_picker).value = minutes
        view<MaterialButton>(R.id.standby_start_button).performClick()
        // The alarm may be set after the click returns, so it is polled for instead of read at
        // once.
        awaitUntil("the timer set") { standByAlarm() != null }
    }

    @Test
    fun a1MinuteTimerSetsTheAlarmCountsDownAndStopsTheStreamAtItsEnd() {
        val home = openTimer()
        val states = GetPlayerPlaybackStateUseCase().exec().test()
        StartLiveUseCase().exec(FipRadio.FIPNATIONAL.id)
        // The player's work is timed, so each poll advances the main looper by 50 ms, for up to 20
        // s.
        awaitUntil("the live playing", 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the player's work is timed
            states.values().any { it.state == PlaybackStateCompat.STATE_PLAYING }
        }
        // Taken just before the timer starts, so the alarm's trigger time can be bounded on both
        // sides below.
        val before = System.currentTimeMillis()
        home.startTimer(0, 1)

        assertTrue(preference().isActivated)
        val alarm = standByAlarm()!!
        // For a 1-minute timer the trigger must lie between before + 60,000 ms and now + 60,000
        // ms. For example, with before = 1,000 and now = 1,300, any trigger from 61,000 to 61,300
        // passes, whatever moment during startTimer it was computed from.
        assertTrue(alarm.triggerAtTime in before + 60_000..System.currentTimeMillis() + 60_000)
        // The countdown replaces the pickers
        assertEquals(View.VISIBLE, home.view<View>(R.id.standby_seconds_countdown_textview).visibility)
        assertEquals(View.GONE, home.view<View>(R.id.standby_start_button).visibility)
        // With 0 h 1 min set, both the hour and minute fields of the countdown must read "00".
        assertEquals("00", home.view<android.widget.TextView>(R.id.standby_hours_countdown_textview).text.toString())
        assertEquals("00", home.view<android.widget.TextView>(R.id.standby_minutes_countdown_textview).text.toString())

        // At the end the in-app countdown stops the stream and shows the pickers again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, home.view<View>(R.id.standby_start_button).visibility)
        // Stopping the stream may take more timed steps, so the looper keeps advancing by 50 ms
        // until the last playback state is STATE_STOPPED.
        awaitUntil("the live stopped") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            states.values().last().state == PlaybackStateCompat.STATE_STOPPED
        }
    }

    @Test
    fun theReceiverFiringResetsThePreference() {
        val home = openTimer()
        home.startTimer(1, 0)
        val alarm = standByAlarm()!!

        // fireAlarm delivers the alarm's PendingIntent, and idle() runs what its broadcast posts.
        alarms.fireAlarm(alarm)
        idle()

        assertFalse(preference().isActivated)
        // Firing must also reset the stored time to 0, not only turn the preference off.
        assertEquals(0L, preference().time)
    }

    @Test
    fun cancelClearsTheAlarmAndThePreference() {
        val home = openTimer()
        // Pressing cancel after a 30-minute timer must remove the alarm; it is polled because the
        // removal may happen after the click returns.
        home.startTimer(0, 30)
        home.view<MaterialButton>(R.id.standby_cancel_button).performClick()

        awaitUntil("the alarm cancelled") { standByAlarm() == null }
        assertFalse(preference().isActivated)
        assertEquals(View.VISIBLE, home.view<View>(R.id.standby_start_button).visibility)
    }

    @Test
    fun scrollingBothPickersTo0DisablesStart() {
        val home = openTimer()
        val minutes = home.view<NumberPickerView>(R.id.standby_minutes_picker)
        val start = home.view<MaterialButton>(R.id.standby_start_button)
        // The minutes picker opens on 20, so dragging 20 steps down brings it to 0, and with hours
        // also at 0 start is disabled.
        assertEquals(20, minutes.value)

        minutes.drag(steps = -20)
        assertEquals(0, minutes.value)
        assertFalse(start.isEnabled)

        // One step up gives 1 minute, which enables start again.
        minutes.drag(steps = 1)
        assertTrue(start.isEnabled)
    }

    /** A vertical drag on the wheel: upwards shows the next values. */
    private fun NumberPickerView.drag(steps: Int) {
        // Every event shares this single time, and the gesture starts at y = 500 px.
        val time = SystemClock.uptimeMillis()
        var y = 500f
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        repeat(Math.abs(steps)) {
            // Positive steps move y up by one line height each, which shows the next values, and
            // negative steps move it down. For example, steps = -20 moves 20 times by +lineHeight
            // and ends at 500 + 20 × lineHeight; steps = 0 sends only the down and up events.
            y -= Math.signum(steps.toFloat()) * lineHeight
            dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10f, y, 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10f, y, 0))
    }
}
