/*
 * Follows stations through the local API server: GetRemoteStationsUseCase fetches and stores them,
 * and GetLocalStationsUseCase and GetStationWithIdUseCase read them back. The first test waits for
 * a non-empty list and checks its order, its fields and its streams. The second asks for an
 * unknown id and checks that nothing is stored and that no error reaches RxJava's global handler.
 */
package com.talviren.fipandroid.data

import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.domain.stations.usecase.GetLocalStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetRemoteStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationWithIdUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationsTest : StandInTest() {

    @Test
    fun remoteStationsAreStoredAndReadBack() {
        // The fetch runs in the background; the read below skips empty lists until the stored
        // stations appear, for up to 10 s.
        GetRemoteStationsUseCase().exec("7")

        val stations = GetLocalStationsUseCase().exec()
            .filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst()
        // There is one station per FipRadio value, in the enum's order.
        assertEquals(FipRadio.values().map { it.id }, stations.map { it.stationId })
        val main = stations[0]
        assertEquals("Orvane", main.title)
        assertEquals(false, main.isWebRadio)
        // Cover URLs are rewritten to point at the local server on the loopback address.
        assertTrue(main.defaultCoverUrl!!.startsWith("http://127.0.0.1:"))
        assertEquals(listOf(128, 256), main.streams!!.map { it.bitrate })
        val jazz = GetStationWithIdUseCase().exec(FipRadio.FIPJAZZ.id)
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst()
        assertEquals("Jazz", jazz.title)
        assertEquals(true, jazz.isWebRadio)
    }

    @Test
    fun unknownStationStoresNothingAndRaisesNothing() {
        GetRemoteStationsUseCase().exec("999")
        // The server has answered, but storing may still be running, so the sleep gives it time
        // before an empty result is trusted.
        awaitAnswered("Station")
        Thread.sleep(300)

        val stations = GetLocalStationsUseCase().exec().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(emptyList<Any>(), stations)
        // undeliveredErrors is filled by StandInTest's Rx error handler, so an error that no
        // subscriber received would show up here.
        assertEquals(emptyList<Throwable>(), undeliveredErrors)
    }
}
