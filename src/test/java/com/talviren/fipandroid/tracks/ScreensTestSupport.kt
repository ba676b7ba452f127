package com.talviren.fipandroid.tracks

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.talviren.fipandroid.AppHost
import com.talviren.fipandroid.home.HomeActivity
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.FipApiServer

/**
 * Starting Home as the launcher's routing does, and waiting for work done off the main thread.
 * Tests start the stand-in API server first (`FipApiServer.startForApp()` or `AppHost.start()`) and
 * run with the `InProcessMediaSessions` shadows.
 */
object ScreensTestSupport {

    /** Home, with what Android would have made before it: the manifest's providers and the player service. */
    fun openHome(): HomeActivity {
        AppHost.startComponents()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Ends a test's app as its process would end: onTerminate, then its Koin graph goes, so the next
     * test's FipApplication can start it. (Robolectric calls onTerminate again after the test; what
     * it injects is at hand by then.)
     */
    fun closeApp() {
        RuntimeEnvironment.getApplication().onTerminate()
        stopKoin()
    }

    /** A test's host: the stand-in API server while it runs, then the app closed. */
    class App : ExternalResource() {
        private lateinit var server: FipApiServer

        override fun before() {
            server = FipApiServer.startForApp()
        }

        override fun after() {
            server.stop()
            closeApp()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (work on Rx/Room threads posts back to it). */
    fun awaitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun FragmentActivity.navController(hostId: Int): NavController =
        (supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
}
