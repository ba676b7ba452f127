/*
 * Opens the live station's track history through the header arrow on Home and checks the list, the
 * loading of older songs, play and stop, a song's details sheet, favourites in Room and a song
 * without links. History wraps the HomeActivity and reads everything through getters, so each
 * access finds the fragment, view model, list and tracks shown at that moment. FipApiServer runs
 * once for the whole class through the companion's @BeforeClass and @AfterClass, while close ends
 * the app and its Koin graph after every test.
 */
package com.talviren.fipandroid.tracks

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.local.database.FipDatabase
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.databinding.FragmentTracksBinding
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.fipandroid.tracks.ScreensTestSupport.awaitUntil
import com.talviren.fipandroid.tracks.ScreensTestSupport.idle
import com.talviren.fipandroid.tracks.ScreensTestSupport.navController
import com.talviren.fipandroid.tracks.ScreensTestSupport.openHome
import com.talviren.fipandroid.tracks.ScreensTestSupport.view
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryFragment
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talviren.player.InProcessMediaSessions
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import standin.FipApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class,
    InProcessMediaSessions.Controls::class])
class TracksHistoryTest {

    private class History(val home: HomeActivity) {
        /**
         * Read on each access from the primary navigation fragment of nav_host; the cast fails if
         * another destination is showing.
         */
        val fragment: TracksHistoryFragment
            get() = home.supportFragmentManager.findFragmentById(R.id.nav_host)!!
                .childFragmentManager.primaryNavigationFragment as TracksHistoryFragment
        /**
         * The view model is taken from the data binding of the fragment's view, so it is the one
         * the layout is bound to.
         */
        val viewModel: TracksHistoryViewModel
            get() = DataBindingUtil.getBinding<FragmentTracksBinding>(fragment.requireView())!!.viewModel!!
        val list get() = home.view<RecyclerView>(R.id.tracks_recycler_view)
        /**
         * orEmpty gives an empty list before the first page arrives, and filterNotNull drops
         * paged-list placeholders that are not loaded yet.
         */
        val tracks: List<Track> get() = viewModel.tracksPagedList.value.orEmpty().filterNotNull()
        /**
         * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
         * scroll to a position before reading its row.
         */
        fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The current time in whole seconds, the unit of Track.startTime.
     */
    private val nowSeconds get() = (System.currentTimeMillis() / 1000).toInt()

    /** The live header's arrow opens the live station's history, as on Home. */
    private fun openLiveHistory(): History {
        val home = openHome()
        // A header that is missing or not yet shown counts as not ready, so the poll goes on until
        // the arrow is visible.
        awaitUntil("the live header") { home.findViewById<View>(R.id.radios_current_arrow_next)?.isShown == true }
        home.view<View>(R.id.radios_current_arrow_next).performClick()
        idle()
        assertEquals(R.id.tracksFragment, home.navController(R.id.nav_host).currentDestination!!.id)
        // The list counts as loaded only once its adapter has at least one item.
        return History(home).also { history ->
            awaitUntil("the stand-in's songs") { history.list.adapter!!.itemCount > 0 }
        }
    }

    @Test
    fun theLiveHistoryListsTheCurrentWindowAndLoadsOlderSongsAtTheEnd() {
        val history = openLiveHistory()
        assertEquals("Orvane", history.home.view<TextView>(R.id.tracks_radio_title).text.toString())
        val newest = history.tracks.first()
        // The newest song must have started within the last 600 seconds.
        assertTrue(newest.startTime!! <= nowSeconds && newest.startTime!! > nowSeconds - 600)
        assertEquals(newest.title, (history.row(0).findViewById<TextView>(R.id.title)).text.toString())
        // Taken as the start of the first loaded window: two hours back, less a 5-second margin.
        // For example, at now = 10,000 it is 2,795, and the wait below needs a song starting
        // before 2,195.
        val firstWindowStart = nowSeconds - 2 * 3600 - 5

        // Scrolling to the last item is what triggers loading the older window.
        history.list.scrollToPosition(history.list.adapter!!.itemCount - 1)
        awaitUntil("older songs") { history.tracks.minOf { it.startTime!! } < firstWindowStart - 600 }
        // Songs stored twice (the windows overlap) are listed once
        assertEquals(history.tracks.size, history.tracks.map { it.startTime }.toSet().size)

        // back to the stations, through the return transition of the shared cover
        history.home.view<View>(R.id.tracks_back_arrow).performClick()
        // One second of looper time lets the return transition finish before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.radiosFragment, history.home.navController(R.id.nav_host).currentDestination!!.id)
    }

    @Test
    fun thePlayButtonPlaysTheStationAndStopsItOnTheSecondTap() {
        val history = openLiveHistory()
        val states = GetPlayerPlaybackStateUseCase().exec().test()
        val button = history.home.view<View>(R.id.fragment_tracks_layout_player_container)
        // A local function, so each poll reads the button text afresh.
        fun label() = history.viewModel.bindingModel.playerButtonText

        button.performClick()
        awaitUntil("the live playing", 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the player's work is timed
            // Both the playback state and the button label must have changed before the wait ends.
            states.values().any { it.state == PlaybackStateCompat.STATE_PLAYING } && label() == history.home.getString(R.string.stop_station)
        }
        button.performClick()
        awaitUntil("the live stopped") {
            // The stop needs no timed steps here; the last emitted state and the label must both
            // show the station stopped.
            states.values().last().state == PlaybackStateCompat.STATE_STOPPED && label() == history.home.getString(R.string.play_station)
        }
    }

    @Test
    fun aTappedSongOpensItsSheetWithShareLinksAndVideo() {
        val history = openLiveHistory()
        // first throws if no song in the loaded page has both a Spotify and a YouTube link.
        val song = history.tracks.first { it.spotify != null && it.youtube != null }
        val position = history.tracks.indexOf(song)
        // The list scrolls first so that row(position) finds a laid-out view holder.
        history.list.scrollToPosition(position); idle()
        history.row(position).performClick()
        idle()

        val sheet = BottomSheetBehavior.from(history.home.view<View>(R.id.fragment_tracks_details_content_layout_section).parent as View)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals(song.title, history.home.view<TextView>(R.id.fragment_tracks_details_content_textview_track_title).text.toString())
        val video = history.fragment.childFragmentManager.findFragmentById(R.id.youtubePlayerView) as YouTubePlayerSupportFragment
        assertEquals(song.youtube!!.id, video.player.cuedVideoId)

        // Share: a chooser of send intents, one per app that takes text
        val app = RuntimeEnvironment.getApplication()
        // A single extra activity accepting text/plain is registered, so the share chooser should
        // carry exactly one send intent, as single() below requires.
        val notes = ComponentName("org.example.notes", "org.example.notes.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(notes)
        shadowOf(app.packageManager).addIntentFilterForActivity(notes,
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        history.home.view<View>(R.id.fragment_tracks_details_content_button_share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableArrayExtra with only a key is deprecated on recent Android versions.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(notes, send.component)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(song.title))

        history.home.view<View>(R.id.fragment_tracks_details_content_button_spotify).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(song.spotify!!.link, open.dataString)

        history.home.view<View>(R.id.fragment_tracks_details_content_close).performClick()
        idle()
        // Closing must collapse the sheet, not hide it.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
    }

    @Test
    fun addingThenRemovingAFavouriteIsStored() {
        val history = openLiveHistory()
        val song = history.tracks.first()
        val dao = GlobalContext.get().get<FipDatabase>().tracksDao()
        // Room does not allow queries on the main thread, so the load runs on the io scheduler and
        // the test blocks for its result; single() fails unless exactly one row comes back.
        fun stored() = Single.fromCallable { dao.load(song.startTime!!, 7).single() }.subscribeOn(Schedulers.io()).blockingGet()

        history.row(0).findViewById<View>(R.id.track_item_add_favorite_button).performClick()
        awaitUntil("the favourite stored") { stored().isFavorite }
        // Saving a favourite must also set its creation date.
        assertTrue(stored().creationDate != null)

        // The row is clicked again only once the list shows the song as a favourite, so that the
        // second click acts on the stored state.
        awaitUntil("the row showing the favourite") { history.tracks.first().isFavorite }
        history.row(0).findViewById<View>(R.id.track_item_add_favorite_button).performClick()
        awaitUntil("the favourite removed") { !stored().isFavorite }
    }

    @Test
    fun aSongWithNoLinksShowsNoStreamingButtonsNorVideo() {
        val history = openLiveHistory()
        // A copy of a real song with every link cleared, bound straight through the view model
        // without any server data.
        val song = history.tracks.first().copy(spotify = null, deezer = null, itunes = null, youtube = null)

        history.viewModel.updateBindedTrack(song)
        idle()

        val home = history.home
        assertEquals(View.GONE, home.view<View>(R.id.fragment_tracks_details_content_layout_stream_services).visibility)
        assertEquals(View.GONE, home.view<View>(R.id.fragment_tracks_details_content_button_spotify).visibility)
        assertEquals(View.GONE, home.view<View>(R.id.fragment_tracks_details_content_layout_video).visibility)
        assertFalse(history.viewModel.baseBindingModel.showStreamServiceSection)
    }

    /**
     * Runs after every test, while the server keeps running until the class ends.
     */
    @After
    fun close() = ScreensTestSupport.closeApp()

    companion object {
        private lateinit var server: FipApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = FipApiServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
