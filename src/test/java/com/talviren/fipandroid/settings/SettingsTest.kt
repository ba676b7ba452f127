/*
 * Drives the settings screens as a user reaches them from Home, with the App rule starting
 * FipApiServer before each test and closing the app after it. openSettings clicks Home's settings
 * menu item, checks that the recorded intent targets SettingsActivity, and builds that activity
 * from it. click finds a preference by its key string in the fragment shown in settings_nav_host,
 * and destination reads that host's current navigation destination. The tests check where each
 * entry leads, the frequencies deeplink, the consent dialog's effect on Firebase Messaging
 * auto-init, the notifications hit and the autoplay value.
 */
package com.talviren.fipandroid.settings

import android.app.AlertDialog
import android.app.Instrumentation
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.atinternet.tracker.Tracker
import com.google.firebase.messaging.FirebaseMessaging
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.player.usecase.IsAutoPlayUseCase
import com.talviren.fipandroid.home.HomeActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class])
class SettingsTest {

    /**
     * The rule's before() starts FipApiServer and its after() stops it, then ends the app and its
     * Koin graph.
     */
    @get:Rule
    val app = ScreensTestSupport.App()

    /** Home menu "settings" starts SettingsActivity, which shows the settings screen. */
    private fun openSettings(): SettingsActivity {
        val home = openHome()
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        // Robolectric records a started activity rather than launching it, so the intent is taken
        // from Home's shadow and checked here.
        val started: Intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        // The activity is built from the recorded intent so it gets the same extras Home sent;
        // idle() then runs work posted during setup.
        return Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get().also { idle() }
    }

    private fun SettingsActivity.click(keyRes: Int) {
        // The cast fails unless the shown destination is a PreferenceFragmentCompat, so click
        // works only while the settings list is on screen. This is why the tests go back before
        // each click.
        val fragment = supportFragmentManager.findFragmentById(R.id.settings_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        // Preferences are found by their string key, so the key's resource id is resolved first;
        // !! fails the test if no preference has that key.
        fragment.findPreference<Preference>(getString(keyRes))!!.performClick()
        idle()
    }

    /**
     * currentDestination!! fails the test if the host has no destination yet.
     */
    private fun SettingsActivity.destination() = navController(R.id.settings_nav_host).currentDestination!!.id

    @Test
    fun eachEntryOpensItsScreen() {
        val settings = openSettings()
        assertEquals(R.id.settingsFragment, settings.destination())

        // Each entry is opened from the settings list, checked, and left with onBackPressed so the
        // next click finds the list again.
        settings.click(R.string.settings_about_credits_key)
        assertEquals(R.id.creditsFragment, settings.destination())
        assertEquals("Version 6.0.1", settings.view<TextView>(R.id.credits_version).text.toString())
        assertEquals(settings.getString(R.string.settings_about_credits_title), settings.view<Toolbar>(R.id.settings_toolbar).title)
        settings.view<TextView>(R.id.credits_terms_of_use).performClick()
        // The terms link must start an activity whose data is the credits URL resource.
        assertEquals(settings.getString(R.string.credits_url), shadowOf(settings).nextStartedActivity.dataString)
        settings.onBackPressed(); idle()

        settings.click(R.string.settings_stations_frequency_key)
        assertEquals(R.id.frequencyFragment, settings.destination())
        assertEquals(10, settings.view<RecyclerView>(R.id.frequency_recycler_view).adapter!!.itemCount)
        settings.onBackPressed(); idle()

        // The export entry leads to onBoardingStreamFragment in the same host, not to a separate
        // activity.
        settings.click(R.string.settings_export_key)
        assertEquals(R.id.onBoardingStreamFragment, settings.destination())
    }

    @Test
    fun theFrequenciesDeeplinkOpensSettingsOnTheFrequencyList() {
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse(app.getString(R.string.deeplink_scheme) + "://" + app.getString(R.string.deeplink_frequencies))
        val home = openHome()
        // Home is a single task: a link opened while it runs reaches it as a new intent
        Instrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, uri, app, HomeActivity::class.java))

        // SettingsActivity may be started after the new intent returns, so the check polls the
        // main looper rather than idling once.
        awaitUntil("settings started") { shadowOf(home).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idle()

        assertEquals(R.id.frequencyFragment, settings.destination())
    }

    @Test
    fun theConsentEntryShowsTheConsentPreferencesWhoseAnswerIsApplied() {
        val settings = openSettings()
        val messaging = FirebaseMessaging.getInstance()

        // Opening the consent entry shows an AlertDialog that Robolectric records as the latest
        // dialog.
        settings.click(R.string.settings_about_rgpd_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick() // "Tout accepter"
        idle()
        // Accepting all must turn Firebase Messaging auto-init on once the looper has run the
        // dialog's handlers.
        assertTrue(messaging.isAutoInitEnabled)

        // The entry is opened again so getLatestDialog returns the new dialog, not the one already
        // answered.
        settings.click(R.string.settings_about_rgpd_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Tout refuser"
        idle()
        assertFalse(messaging.isAutoInitEnabled)
    }

    @Test
    fun theNotificationsSwitchIsTagged() {
        val settings = openSettings()

        settings.click(R.string.settings_notifications_activation_key)

        // The Tracker comes from the Koin graph; the hit is polled because it may be recorded
        // after the click returns, and any() accepts it anywhere in the recorded hits.
        awaitUntil("the gesture hit") { GlobalContext.get().get<Tracker>().hits.any { it.endsWith("::désactivation_notifications&click=A") } }
    }

    @Test
    fun theAutoplaySwitchIsWhatHomesAutoplayReads() {
        val settings = openSettings()
        // IsAutoPlayUseCase is read directly, before and after the click, to show that the switch
        // writes the value this use case returns.
        val isAutoPlay = IsAutoPlayUseCase()
        assertFalse(isAutoPlay.exec())

        settings.click(R.string.settings_stream_auto_play_activation_key)

        assertTrue(isAutoPlay.exec())
    }
}
