/*
 * Tests the track history path against the local API server. GetTracksHistoryUpdatableUseCase and
 * LoadMoreTrackHistoryUseCase fetch windows of history and store them, and pagedHistory reads one
 * station's stored rows through the Room paging source. settledHistory waits until the server has
 * answered a given number of History queries, then reads until two reads 200 ms apart agree,
 * because storing continues after the answer. The other tests check that tracks already stored
 * keep their local changes and that UpdateLegacyTrackUseCase refreshes a song's links.
 */
package com.talviren.fipandroid.data

import androidx.room.paging.LimitOffsetDataSource
import com.talviren.fipandroid.data.tracks.StreamService
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import com.talviren.fipandroid.domain.tracks.usecase.GetTrackDataSourceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTracksHistoryUpdatableUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadMoreTrackHistoryUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TracksTest : StandInTest() {
    @Before
    fun loadLiveModule() {
        loadKoinModules(liveModule)
    }

    /**
     * Read from the global context on each access, so it comes from the graph started for the
     * current test.
     */
    private val tracksDomain get() = GlobalContext.get().get<TracksDomain>()

    /** The station's paged history, newest first, read off the main thread as Room requires. */
    private fun pagedHistory(stationId: Int): List<Track> = Single.fromCallable {
        // create() builds the data source, and loadRange from 0 to countItems reads every stored
        // row in one call.
        val source = GetTrackDataSourceUseCase().exec(stationId).create() as LimitOffsetDataSource<Track>
        source.loadRange(0, source.countItems())
    }.subscribeOn(Schedulers.io()).blockingGet()

    /** Waits for the stored history to settle after the stand-in answered [count] History queries. */
    private fun settledHistory(stationId: Int, count: Int): List<Track> {
        // Two equal, non-empty reads in a row mean the writes have stopped; an empty list never
        // counts as settled, so the loop keeps reading until the 10 s deadline.
        awaitAnswered("History", count)
        var last = pagedHistory(stationId)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200)
            val now = pagedHistory(stationId)
            if (now == last && now.isNotEmpty()) return now
            last = now
        }
        throw AssertionError("history not stored")
    }

    @Test
    fun historyWindowIsStoredAndPaged() {
        // Subscribed without a consumer: the stored rows are checked rather than the emissions,
        // and the subscription is disposed once they settle.
        val firstWindow = GetTracksHistoryUpdatableUseCase().exec(7).subscribe()
        val history = settledHistory(7, 1)
        firstWindow.dispose()

        val now = System.currentTimeMillis() / 1000
        // The first window covers about two hours back from now, with 10 s of slack; for example,
        // with now at 10000 every start time lies in 2790..10000.
        assertTrue(history.size > 20)
        assertTrue(history.all { it.stationId == 7 && it.startTime!! in now - 2 * 3600 - 10..now })
        // Newest first: the paged list must already be sorted by descending start time.
        assertEquals(history.sortedByDescending { it.startTime }, history)

        // the next page: the hour before the oldest track's end
        val oldest = history.last()
        // The next page is asked for with the oldest track's end time, in seconds, as its bound.
        val nextPage = LoadMoreTrackHistoryUseCase().exec(7, oldest.endTime!!.toLong()).subscribe()
        val more = settledHistory(7, 2)
        nextPage.dispose()
        // The store grows and reaches further back, and start times stay unique, so tracks that
        // overlap the first window were not stored twice.
        assertTrue(more.size > history.size)
        assertTrue(more.last().startTime!! < oldest.startTime!!)
        assertEquals(more.size, more.map { it.startTime }.toSet().size)
    }

    @Test
    fun tracksAlreadyStoredAtTheirStartTimeAreNotSavedAgain() {
        val now = System.currentTimeMillis() / 1000
        // take(1) ends the subscription after the first emission.
        LoadMoreTrackHistoryUseCase().exec(7, now).take(1).subscribe()
        // The newest stored track is marked as a favourite with a creation date and written
        // through UpdateTrackUseCase off the main thread.
        val favourite = settledHistory(7, 1)[0].copy(isFavorite = true, creationDate = "01012024100000")
        Single.fromCallable { UpdateTrackUseCase(tracksDomain).exec(favourite) }
            .subscribeOn(Schedulers.io()).blockingGet()

        // the same window again: its tracks are stored already and keep what was changed on them
        LoadMoreTrackHistoryUseCase().exec(7, now).take(1).subscribe()
        // This makes two History answers in all, and the favourite flag survives the second store
        // of the same window.
        val again = settledHistory(7, 2)
        assertEquals(true, again.first { it.uuid == favourite.uuid }.isFavorite)
    }

    @Test
    fun songLinksAreUpdated() {
        // Only the uuid, the title and outdated links are set; the local server knows song-07-03.
        val track = Track(
            uuid = "song-07-03", title = "Stored title",
            deezer = StreamService("old", "old", "old"), itunes = StreamService("old", "old", "old")
        )

        // The update fetches the song's links from the server; the Deezer id becomes de703 and its
        // link is built from that id.
        val updated = UpdateLegacyTrackUseCase(tracksDomain).exec(track).timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("de703", updated.deezer!!.id)
        assertEquals("https://www.deezer.com/track/de703", updated.deezer!!.link)
        // Spotify image URLs point at the same server as the GraphQL endpoint, without the
        // /graphql path.
        assertTrue(updated.spotify!!.image!!.startsWith(server.graphqlUrl().removeSuffix("/graphql")))
        // this song has no iTunes link any more
        assertNull(updated.itunes)
    }
}
