package com.talviren.fipandroid.tracks

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.talviren.fipandroid.home.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starting Home as the launcher's routing does, and waiting for work done off the main thread. */
object ScreensTestSupport {

    fun openHome(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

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
