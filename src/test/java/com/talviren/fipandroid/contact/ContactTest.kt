/*
 * Opens home through ScreensTestSupport, moves to the contact screen from the menu, and clicks its
 * two cards, checking the intent that each one starts. The first child of container1 must start a
 * mailto SENDTO intent built from the app's address and subject strings, and the first child of
 * container2 must open a web page. nextStartedActivity takes the started intents in order, so each
 * is read right after its click.
 */
package com.talviren.fipandroid.contact

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.talviren.fipandroid.R
import com.talviren.fipandroid.tracks.ScreensTestSupport
import com.talviren.fipandroid.tracks.ScreensTestSupport.idle
import com.talviren.fipandroid.tracks.ScreensTestSupport.navController
import com.talviren.fipandroid.tracks.ScreensTestSupport.openHome
import com.talviren.fipandroid.tracks.ScreensTestSupport.view
import com.talviren.player.InProcessMediaSessions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class])
class ContactTest {

    @get:Rule
    val app = ScreensTestSupport.App()

    @Test
    fun theMediatorCardSendsAMailToTheAddressWithItsSubject() {
        val home = openHome()
        shadowOf(home).clickMenuItem(R.id.menu_home_contacts)
        // Navigation runs on the main looper, so the looper is idled before the destination is
        // read.
        idle()
        assertEquals(R.id.contactFragment, home.navController(R.id.nav_host).currentDestination!!.id)

        home.view<ViewGroup>(R.id.container1).getChildAt(0).performClick()

        val mail: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Uri.fromParts builds mailto:address with no fragment, and the intent's data must equal
        // it exactly.
        assertEquals(Uri.fromParts("mailto", home.getString(R.string.menu_mail_adress), null), mail.data)
        assertEquals(home.getString(R.string.mail_object), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        home.view<ViewGroup>(R.id.container2).getChildAt(0).performClick()

        val survey: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, survey.action)
        // The second card opens a fixed URL with ACTION_VIEW instead of composing a mail.
        assertEquals("https://survey-en.example/to/form-en", survey.dataString)
    }
}
