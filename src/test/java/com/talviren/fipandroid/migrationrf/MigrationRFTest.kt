/*
 * Robolectric tests of the migration promo screen. The ScreensTestSupport.App rule provides the
 * running app. Each test builds MigrationRFActivity, clicks one of its buttons and checks the
 * intent the activity starts. The first test sets remote config defaults and waits for them before
 * opening the screen. The screen reads its title, subtitle, button label and redirect link from
 * remote config, so these must be set first.
 */
package com.talviren.fipandroid.migrationrf

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talviren.fipandroid.R
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.fipandroid.tracks.ScreensTestSupport.awaitUntil
import com.talviren.fipandroid.tracks.ScreensTestSupport
import com.talviren.fipandroid.tracks.ScreensTestSupport.idle
import com.talviren.fipandroid.tracks.ScreensTestSupport.view
import com.talviren.player.InProcessMediaSessions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class])
class MigrationRFTest {

    @get:Rule
    val app = ScreensTestSupport.App()

    /**
     * idle() runs the main-thread work left pending after setup, so the views are bound before the
     * assertions.
     */
    private fun openPromo() = Robolectric.buildActivity(MigrationRFActivity::class.java).setup().get().also { idle() }

    @Test
    fun showsTheRemoteConfigTextsAndRedirectOpensTheConfiguredLink() {
        // values as the remote config would hand them
        val values = GlobalContext.get().get<FirebaseRemoteConfig>().setDefaultsAsync(mapOf(
            "screen_title" to "Bientôt ailleurs", "screen_subtitle" to "Tout Orvane, une seule app",
            "rf_installed_redirect_button_title" to "J'y vais", "rf_installed_redirection_url" to "https://promo.example/orvane"
        ))
        // setDefaultsAsync completes on its own; opening the screen before it completes could show
        // the earlier values.
        awaitUntil("the remote config values") { values.isComplete }
        val promo = openPromo()
        assertEquals("Bientôt ailleurs", promo.view<TextView>(R.id.migrationRFTitle).text.toString())
        assertEquals("Tout Orvane, une seule app", promo.view<TextView>(R.id.migrationRFSubtitle).text.toString())
        assertEquals("J'y vais", promo.view<Button>(R.id.migrationRFRedirect).text.toString())

        promo.view<Button>(R.id.migrationRFRedirect).performClick()
        idle()

        // The next started activity is the intent the redirect button launched, recorded by the
        // shadow rather than run.
        val browser: Intent = shadowOf(promo).nextStartedActivity
        // ACTION_VIEW on the configured link hands it to whatever app views it.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://promo.example/orvane", browser.dataString)
    }

    @Test
    fun laterGoesToHome() {
        // This test sets no values, so it works whatever the remote config holds.
        val promo = openPromo()

        promo.view<Button>(R.id.migrationRFLater).performClick()
        idle()

        assertEquals(HomeActivity::class.java.name, shadowOf(promo).nextStartedActivity.component!!.className)
        // Later also finishes the promo, so Back does not return to it.
        assertTrue(promo.isFinishing)
    }
}
