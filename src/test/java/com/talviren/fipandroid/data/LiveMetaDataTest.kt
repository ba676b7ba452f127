/*
 * Subscribes to live metadata for station 7 through GetLiveMetaDataUseCase, backed by
 * StandInTest's graph plus liveModule and the local API server. RxJava's computation scheduler is
 * replaced by a TestScheduler before the subscription, so the refresh delay passes only when the
 * test advances it. The test checks the first answer's times against the server's clock, then
 * advances virtual time to one millisecond short of next_refresh and then to it, expecting a
 * second Now query only at the full delay.
 */
package com.talviren.fipandroid.data

import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveMetaDataTest : StandInTest() {
    @Before
    fun loadLiveModule() {
        // JUnit runs the superclass @Before first, so these definitions are added to the graph
        // that StandInTest has already started.
        loadKoinModules(liveModule)
    }

    private val timers = TestScheduler()
    /**
     * The list is synchronized because the subscriber adds to it on an Rx thread while the test
     * thread polls its size.
     */
    private val received: MutableList<LiveMetaData> = Collections.synchronizedList(mutableListOf())

    private fun listen(stationId: Int) {
        // This is set before exec, so the use case's timers are taken from the TestScheduler
        // instead of the real computation pool.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        GetLiveMetaDataUseCase().exec(stationId).subscribe { received.add(it) }
    }

    private fun awaitReceived(count: Int) {
        // Polls every 20 ms for up to 10 s of real time, because the network answer takes real
        // time even though the timers are virtual.
        val end = System.currentTimeMillis() + 10_000
        while (received.size < count) {
            check(System.currentTimeMillis() < end) { "no live data" }
            Thread.sleep(20)
        }
    }

    @Test
    fun nowPlayingIsReadAndRefreshedWhenTheServerSays() {
        listen(7)
        awaitReceived(1)

        val live = received[0]
        // serverTime is a Date in milliseconds, while startTime and endTime are in seconds, hence
        // this division and the * 1000 below.
        val serverTime = live.serverTime!!.time / 1000
        assertTrue(live.uuid!!.startsWith("song-07-"))
        assertTrue(live.startTime!! <= serverTime && serverTime < live.endTime!!)
        // next_refresh is the end of the current song; for example, an endTime of 1700 s gives a
        // refresh at 1 700 000 ms.
        assertEquals(live.endTime!! * 1000, live.nextRefresh!!.time)
        // asked again once the server's next_refresh is reached, not before
        val delay = live.nextRefresh!!.time - live.serverTime!!.time
        // One millisecond short of the delay nothing may fire; the sleep leaves room for a request
        // that comes too early, and the count of Now answers must stay at 1.
        timers.advanceTimeBy(delay - 1, TimeUnit.MILLISECONDS)
        Thread.sleep(300)
        assertEquals(1, server.answered.count { it == "Now" })
        // The last millisecond reaches next_refresh, so a second answer must arrive.
        timers.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        awaitReceived(2)
    }
}
