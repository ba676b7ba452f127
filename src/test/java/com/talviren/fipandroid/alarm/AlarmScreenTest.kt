/*
 * Drives the alarm screen reached from Home's menu and checks what ends up stored and scheduled.
 * The ScreensTestSupport rule hosts the app, and each UI step is followed by awaitUntil on
 * storedAlarms, since the writes land asynchronously. The final check compares scheduledAt with
 * nextOccurrence for the chosen hour, minute and day. A second test seeds the old app's alarm
 * preferences and checks that Home's start schedules them.
 */
package com.talviren.fipandroid.alarm

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.alarm.enums.AlarmStatus
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.tracks.ScreensTestSupport.awaitUntil
import com.talviren.fipandroid.tracks.ScreensTestSupport
import com.talviren.fipandroid.tracks.ScreensTestSupport.idle
import com.talviren.fipandroid.tracks.ScreensTestSupport.navController
import com.talviren.fipandroid.tracks.ScreensTestSupport.openHome
import com.talviren.fipandroid.tracks.ScreensTestSupport.view
import com.talviren.player.InProcessMediaSessions
import com.talviren.radio.lemouv.android.domain.alarm.usecase.GetAlarmStatusUseCase
import fr.talviren.alarm.AlarmTestSupport.nextOccurrence
import fr.talviren.alarm.AlarmTestSupport.scheduledAt
import fr.talviren.alarm.AlarmTestSupport.storedAlarms
import fr.talviren.alarm.ui.MonoAlarmView
import fr.talviren.alarm.ui.model.StationItemDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class])
class AlarmScreenTest {

    @get:Rule
    val app = ScreensTestSupport.App()

    @Test
    fun theAlarmSetFromHomesMenuIsScheduledWithTheChosenStation() {
        // Thread-safe list, as the use case's emissions may arrive off the test thread; only its
        // last entry is checked.
        val statuses = CopyOnWriteArrayList<AlarmStatus>()
        GetAlarmStatusUseCase().exec().subscribe { statuses += it }
        val home = openHome()
        shadowOf(home).clickMenuItem(R.id.menu_home_alarm)
        idle()
        assertEquals(R.id.alarmFragment, home.navController(R.id.nav_host).currentDestination!!.id)
        val alarmView = home.view<MonoAlarmView>(R.id.single_alarm_view)
        // its title on the toolbar, above the alarm
        val toolbar = home.view<Toolbar>(R.id.alarm_toolbar)
        // single fails if no TextView child, or more than one, shows the alarm string; the next
        // two checks require that title on screen and the toolbar to end above the alarm view.
        val title = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<TextView>().single { it.text == home.getString(R.string.alarm) }
        assertTrue(title.getGlobalVisibleRect(Rect()))
        assertTrue(toolbar.bottom <= alarmView.top)
        val stations = alarmView.findViewById<Spinner>(R.id.alarm_station_spinner)
        // The spinner is usable only once the content layout shows and its adapter holds at least
        // one station; a null adapter counts as 0.
        awaitUntil("the alarm and the local stations") {
            alarmView.findViewById<View>(R.id.alarm_content_layout).visibility == View.VISIBLE && (stations.adapter?.count ?: 0) > 0
        }

        // on, then 6:45 on Mondays with Jazz
        alarmView.findViewById<View>(R.id.alarm_click_overlay_view).performClick()
        // singleOrNull requires exactly one stored alarm, and it must be enabled after the overlay
        // tap.
        awaitUntil("the alarm on") { storedAlarms().singleOrNull()?.enable == true }
        alarmView.findViewById<View>(R.id.alarm_time_textview).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(6, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil("the time stored") { storedAlarms()[0].hour == 6 }
        alarmView.findViewById<View>(R.id.alarm_days_monday_textview).performClick()
        awaitUntil("the day stored") { storedAlarms()[0].days == listOf(Calendar.MONDAY) }
        val jazz = FipRadio.FIPJAZZ.id.toString()
        // Index of the first spinner item whose customValue equals Jazz's id as a string; first
        // throws if no item matches.
        stations.setSelection((0 until stations.adapter.count).first { (stations.adapter.getItem(it) as StationItemDto).customValue == jazz })

        awaitUntil("the station stored") { storedAlarms()[0].customValue == jazz }
        awaitUntil("the app's alarm status") { statuses.lastOrNull() == AlarmStatus.ALARM_JAZZ }
        // Checked only after the station and status have settled, so the scheduled time reflects
        // the final 6:45 Monday alarm.
        assertEquals(nextOccurrence(6, 45, Calendar.MONDAY), scheduledAt())
    }

    @Test
    fun homesStartTurnsTheOldAppsAlarmIntoAnAlarm() {
        // commit writes synchronously, so the old keys (7:15 on Saturday) are stored before Home
        // starts and migrates them.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putInt("AlarmHours", 7).putInt("AlarmMinutes", 15).putString("AlarmDays", "SATURDAY").commit()

        openHome()

        awaitUntil("the migrated alarm scheduled") { scheduledAt() == nextOccurrence(7, 15, Calendar.SATURDAY) }
    }
}
