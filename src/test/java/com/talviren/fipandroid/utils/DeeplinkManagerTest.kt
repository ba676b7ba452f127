/*
 * Checks how DeeplinkManager turns an "orvane" URI into a DeeplinkFip by its host. The hosts
 * "rock", "playworld" and "favorites" select their own destination and station, while an unknown
 * host, a missing host or a host in a different case all fall back to Live on the national
 * station.
 */
package com.talviren.fipandroid.utils

import android.app.Application
import android.net.Uri
import com.talviren.fipandroid.domain.stations.FipRadio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkManagerTest {

    /**
     * Built once per test instance from the Robolectric application context.
     */
    private val manager = DeeplinkManager(RuntimeEnvironment.getApplication())

    @Test
    fun hostsOfTheDeeplinkStringsMapToTheirDeeplink() {
        assertEquals(DeeplinkFip.Rock(FipRadio.FIPROCK), manager.getDeeplinkByUri(Uri.parse("orvane://rock")))
        assertEquals(DeeplinkFip.PlayWorld(FipRadio.FIPMONDE), manager.getDeeplinkByUri(Uri.parse("orvane://playworld")))
        assertEquals(DeeplinkFip.Favorites, manager.getDeeplinkByUri(Uri.parse("orvane://favorites")))
    }

    @Test
    fun anUnknownOrMissingHostOpensTheLiveStation() {
        assertEquals(DeeplinkFip.Live(FipRadio.FIPNATIONAL), manager.getDeeplinkByUri(Uri.parse("orvane://nowhere")))
        // "orvane:" has a scheme but no authority, so Uri.getHost returns null and the
        // missing-host fallback is exercised.
        assertEquals(DeeplinkFip.Live(FipRadio.FIPNATIONAL), manager.getDeeplinkByUri(Uri.parse("orvane:")))
        // Same letters as the "rock" host but upper case, so this shows the host is matched
        // case-sensitively.
        assertEquals(DeeplinkFip.Live(FipRadio.FIPNATIONAL), manager.getDeeplinkByUri(Uri.parse("orvane://ROCK")))
    }
}
