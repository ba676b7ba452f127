/*
 * Robolectric tests drive Home's play controls end to end through the app's player session. Each
 * test starts the app host and its API server, builds HomeActivity, waits for the sticky player's
 * media controller, then taps a view or sends a transport control and polls until the session and
 * the views reach the expected state. A callback on that controller records every playback state
 * in `states`, which `played` searches, so a test that clears the list sees only later states. An
 * audio listener counts the bytes written to AudioTrack, to show the stream is really being
 * played. `waitFor` advances the main looper and wall-clock time together.
 */
package com.talviren.fipandroid.home

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import com.atinternet.tracker.Tracker
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.usecase.StoreLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.preference.ApplicationSettings
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.player.InProcessMediaSessions
import com.talviren.player.playback.PlaybackManager
import com.talviren.progresscirclebutton.ProgressCircleButton
import com.talviren.progresscirclebutton.ProgressFloatingActionButton
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAudioTrack
import standin.FipApiServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong
import com.talviren.player.view.R as PlayerViewR

/**
 * Home's play buttons through the app's player: RadiosViewModel -> PlayerDomain -> the session of
 * FipPlayerService, on the stand-in's streams; the sticky player view follows that session.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    qualifiers = "w411dp-h1800dp",
    shadows = [
        InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class,
        RealTimeAudioTrack::class
    ]
)
class HomePlayerTest {

    /**
     * Created in startServer and stopped in stopServer, so each test gets its own server.
     */
    private lateinit var server: FipApiServer
    /**
     * The listener adds to this counter while the test thread reads it, so it is atomic.
     */
    private val audioBytes = AtomicLong()
    /** The session states seen, as "state mediaId". */
    private val states = mutableListOf<String>()
    /**
     * Adds the size of each buffer written to any track; the same instance must be passed to
     * remove, or it would stay in ShadowAudioTrack's static listener list.
     */
    private val audio = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> audioBytes.addAndGet(data.size.toLong()) }

    @Before
    fun startServer() {
        // startAppHost clears the Koin and Firebase statics left by the previous test before
        // creating the application.
        server = startAppHost()
        ShadowAudioTrack.addAudioDataListener(audio)
    }

    @After
    fun stopServer() {
        ShadowAudioTrack.removeAudioDataListener(audio)
        server.stop()
    }

    /**
     * Polls the condition with 20 ms of looper time plus 20 ms of real sleep per round, so the 20
     * s deadline allows at most about 500 rounds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // check throws IllegalStateException, whose message carries the recorded states to
            // show how far the player got.
            check(System.currentTimeMillis() < end) { "no $what (session states: $states)" }
            // the app's clock no faster than the stand-in's real-time stream
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep lets work on other threads progress in wall-clock time while the
            // looper is not running.
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun start(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** The session's controller, as the sticky player's binder hands it to the activity. */
    private fun controller(activity: HomeActivity): MediaControllerCompat {
        // The controller is set on the activity only once the player connects, so it may still be
        // null right after start.
        waitFor("the sticky player connected") { MediaControllerCompat.getMediaController(activity) != null }
        return MediaControllerCompat.getMediaController(activity).apply {
            val callback = object : MediaControllerCompat.Callback() {
                override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                    // A null state or a state without extras is recorded as "null null" and
                    // matches no station.
                    states += "${state?.state} ${state?.extras?.getString(PlaybackManager.PLAYBACK_STATE_EXTRA_MEDIA_ID)}"
                }
            }
            // Records the current state at once, so a state reached before registration is not
            // missed.
            callback.onPlaybackStateChanged(playbackState)
            registerCallback(callback)
        }
    }

    /**
     * For example, with STATE_PLAYING being 3, station id N must appear as the entry "3
     * __LIVE__N".
     */
    private fun played(stationId: Int) = "${PlaybackStateCompat.STATE_PLAYING} __LIVE__$stationId" in states

    /**
     * A null playback state counts as not stopped.
     */
    private fun MediaControllerCompat.isStopped() = playbackState?.state == PlaybackStateCompat.STATE_STOPPED

    private fun text(activity: HomeActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun playLive(activity: HomeActivity): MediaControllerCompat {
        // The controller is taken first so its callback is registered before the tap and catches
        // the PLAYING state.
        val controller = controller(activity)
        val play = activity.findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt)
        // The test taps only once the button shows the play image, so the tap starts playback.
        waitFor("the play button") { play.isShown && play.getImageType() == ProgressFloatingActionButton.TYPE_PLAY }
        play.performClick()
        waitFor("the live playing") { played(FipRadio.FIPNATIONAL.id) }
        return controller
    }

    @Test
    fun thePlayButtonPlaysTheLiveShownInTheStickyPlayerThenStopsIt() {
        val activity = start()
        val controller = playLive(activity)
        // the stand-in's stream reaches the audio output, and keeps coming
        val written = audioBytes.get()
        // The audio must grow by more than 8000 bytes after this point, so one early buffer does
        // not pass.
        waitFor("more audio") { audioBytes.get() > written + 8_000 }
        // the song now playing, as Home's live header shows it
        waitFor("the song in the sticky player") {
            // Home's artist and title must equal the sticky player's two lines; isNotEmpty keeps
            // two empty views from matching.
            val song = text(activity, R.id.radios_current_track_artist) to text(activity, R.id.radios_current_track_title)
            song.first.isNotEmpty() && song == text(activity, PlayerViewR.id.view_collapsed_player_title_one_textview) to
                text(activity, PlayerViewR.id.view_collapsed_player_title_two_textview)
        }

        val play = activity.findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt)
        // tapped while playing (a tap while buffering plays again)
        waitFor("the stop button") { play.getImageType() == ProgressFloatingActionButton.TYPE_STOP && !play.isLoading() }
        play.performClick()
        waitFor("the live stopped") { controller.isStopped() }
    }

    @Test
    fun aWebRadioRowPlaysThatStationShowsItAndStopsIt() {
        val activity = start()
        val controller = controller(activity)
        val list = activity.findViewById<RecyclerView>(R.id.web_radios_recycler_view)
        // the rows are bound anew as the stations' states change
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.radio_title)?.text == title }
        fun button(title: String) = row(title)?.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
        // A playing row shows the stop image, is not loading and shows its playing image; `!!`
        // throws if the row is not attached.
        fun rowPlaying(title: String) = button(title)?.getImageType() == ProgressFloatingActionButton.TYPE_STOP &&
            button(title)?.isLoading() == false && row(title)!!.findViewById<View>(R.id.playingRadioInfosImage).visibility == View.VISIBLE
        fun tap(title: String) = row(title)!!.findViewById<View>(R.id.track_holder_image_card).performClick()
        waitFor("the Rock and Jazz rows") { row("Rock") != null && row("Jazz") != null }

        tap("Rock")
        waitFor("Rock playing") { played(FipRadio.FIPROCK.id) }
        tap("Jazz")
        waitFor("Jazz playing") { played(FipRadio.FIPJAZZ.id) }
        // on the station's best stream
        val stream = GlobalContext.get().get<FipMediaProvider>().getPlayableItem("__LIVE__${FipRadio.FIPJAZZ.id}").source.path
        // The path is the failure message, so a wrong stream shows which one was chosen.
        assertTrue(stream, stream.endsWith("/streams/jazz-hd"))
        waitFor("the Jazz row playing") { rowPlaying("Jazz") && button("Rock")?.getImageType() == ProgressFloatingActionButton.TYPE_PLAY }

        // the player steps back to Rock itself, as its notification's previous action does
        states.clear()
        controller.transportControls.skipToPrevious()
        waitFor("Rock playing again") { played(FipRadio.FIPROCK.id) }
        waitFor("the Rock row playing, the Jazz row not") {
            rowPlaying("Rock") && button("Jazz")?.getImageType() == ProgressFloatingActionButton.TYPE_PLAY
        }
        // Tapping the row of the station that is playing stops it.
        tap("Rock")
        waitFor("Rock stopped") { controller.isStopped() }
        waitFor("the Rock row stopped") { button("Rock")?.getImageType() == ProgressFloatingActionButton.TYPE_PLAY }
    }

    @Test
    fun theNotificationsStopActionStopsTheLive() {
        val activity = start()
        val controller = playLive(activity)
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The player's notification is recognised as the one with actions.
        waitFor("the player notification") { notifications.allNotifications.any { !it.actions.isNullOrEmpty() } }

        // The action is picked by its visible title, so the test depends on that label; sending
        // its PendingIntent stands for the user's tap.
        notifications.allNotifications.first { !it.actions.isNullOrEmpty() }.actions
            .first { it.title == "Arrêter" }.actionIntent.send()

        waitFor("the live stopped") { controller.isStopped() }
        // the player's own state sends the live stop tag (AnalyticsDomain), with no tap on Home
        waitFor("the live stop hit") { GlobalContext.get().get<Tracker>().hits.any { "&type=audio&" in it && "&a=stop" in it } }
    }

    @Test
    fun withAutoplayHomeRestartsTheLastPlayedStation() {
        // as the settings screen stores it
        SharedPreferencesManager(RuntimeEnvironment.getApplication())
            .storeBoolean(GlobalContext.get().get<ApplicationSettings>().autoPlayKey, true)
        // Stores Groove as the last played station before Home starts.
        StoreLastPlayedRadioUseCase().exec(FipRadio.FIPGROOVE.id)

        // The controller is fetched so its callback records the states; Home itself starts the
        // playback, with no tap.
        controller(start())

        waitFor("Groove playing") { played(FipRadio.FIPGROOVE.id) }
    }
}
