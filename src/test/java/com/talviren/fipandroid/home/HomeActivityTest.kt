/*
 * Starts the real HomeActivity against a local FipApiServer and checks home end to end: the web
 * radio list and live header, the ranking of stations fed straight into RadiosViewModel, menu
 * navigation, remote-config update dialogs, the offline banner, and deeplinks that play a station
 * or open its history. waitFor is the shared wait: it idles the main looper, returns the first
 * non-null value, and fails after 15 s, giving background work such as network, Room and Rx real
 * time between idles. A new server is started before each test and stopped after it, and Koin
 * singletons are read through GlobalContext.
 */
package com.talviren.fipandroid.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.ads.AdsDomain
import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.livemetadata.LiveMetaState
import com.talviren.fipandroid.livemetadata.ProgramItemDto
import com.talviren.fipandroid.radios.RadiosFragment
import com.talviren.fipandroid.radios.RadiosViewModel
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.radios.state.RadioState
import com.talviren.player.InProcessMediaSessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.FipApiServer
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Home as the app joins it, against the local stand-in of the station API. The screen is tall
 * enough for every web radio row to be laid out.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    qualifiers = "w411dp-h1800dp",
    shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class]
)
class HomeActivityTest {

    /**
     * A new server for each test; answered records its replies and holdNext can delay one.
     */
    private lateinit var server: FipApiServer

    @Before
    fun startServer() {
        server = startAppHost()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The value is tried before the deadline is checked, so a value that is already present is
     * returned even at the last moment. Callers use takeIf to turn a false condition into null.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through creation to resume and makes it visible.
     */
    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    /**
     * The radios screen is the nav host's primary navigation fragment, reached through its child
     * fragment manager.
     */
    private fun radiosFragment(activity: HomeActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as RadiosFragment

    /**
     * A web radio titled t plus its id, with a fixed colour string; only the id matters to the
     * ranking.
     */
    private fun station(id: Int) = HomeStationDto(Station(id, "t$id", null, null, true, null, null, "#123456"))

    @Test
    fun webRadiosAreListedWithTheirNowPlayingUnderTheLiveHeader() {
        val activity = start()
        // The now-playing title is read from the same server, so a row's description can be
        // compared with it.
        val jazzNow = GetLiveMetaDataUseCase().exec(FipRadio.FIPJAZZ.id).timeout(10, TimeUnit.SECONDS).blockingFirst().title
        val list = activity.findViewById<RecyclerView>(R.id.web_radios_recycler_view)

        // Waits until all eight rows are laid out and one description shows the live title, which
        // arrives after the row titles.
        val rows = waitFor("the web radios with their now playing") {
            (0 until list.childCount).map { list.getChildAt(it) }
                .mapNotNull { row -> row.findViewById<TextView>(R.id.radio_title)?.let { it.text.toString() to row.findViewById<TextView>(R.id.radio_description).text.toString() } }
                .takeIf { rows -> rows.size == 8 && rows.any { it.second == jazzNow } }
        }
        // The eight web radios in this order; the main live station is not among them.
        assertEquals(
            listOf("Rock", "Jazz", "Pop", "Groove", "Monde", "Electro", "Nouveautés", "Reggae"),
            rows.map { it.first }
        )
        // The second row, Jazz, carries Jazz's now-playing title.
        assertEquals(jazzNow, rows[1].second)
        waitFor("the live header") {
            activity.findViewById<TextView>(R.id.radios_current_track_artist).text.takeIf { it.isNotEmpty() }
        }
    }

    @Test
    fun theListDropsTheLiveStationAndRanksTheWebRadios() {
        val activity = start()
        val fragment = radiosFragment(activity)
        val viewModel = ViewModelProvider(fragment).get(RadiosViewModel::class.java)

        // The state is set directly, with no server involved: 99 is unknown, 7 is the live
        // station, and the rest are web radios.
        viewModel.radioStateObserver.value = RadioState.DefaultState(
            listOf(99, FipRadio.FIPREGGAE.id, 7, FipRadio.FIPROCK.id, FipRadio.FIPELECTRO.id, FipRadio.FIPMONDE.id)
                .map { RadioItemType.DefaultType(station(it)) }
        )

        val adapter = activity.findViewById<RecyclerView>(R.id.web_radios_recycler_view).adapter!!
        // A station the ranking does not know keeps its rank 0; the contact and favourites rows close the list.
        assertEquals(listOf(99L, 64L, 69L, 74L, 71L, 0L, 0L), (0 until adapter.itemCount).map { adapter.getItemId(it) })
    }

    @Test
    fun theTimerMenuItemOpensTheSleepTimer() {
        val activity = start()

        shadowOf(activity).clickMenuItem(R.id.menu_home_timer)
        // The menu click navigates on the main looper, so the looper is idled before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.standByFragment, activity.findNavController(R.id.nav_host).currentDestination?.id)
    }

    @Test
    fun aRemoteConfigForcingAnUpdateShowsTheForceUpdateDialogWhoseButtonOpensTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val remoteConfig = GlobalContext.get().get<FirebaseRemoteConfig>()
        // These defaults make 99.0.0 the forced version, above the installed one, and 0.0.0 the
        // suggested one.
        val defaults = remoteConfig.setDefaultsAsync(mapOf("version_force_update" to "99.0.0", "version_suggest_update" to "0.0.0"))
        // The activity starts only once the defaults are set, so its update check sees them.
        waitFor("the remote config value") { defaults.isComplete.takeIf { it } }
        val activity = start()

        val dialog = waitFor("the update dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals(app.getString(R.string.force_update_title), dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        // The force-update dialog cannot be dismissed; its neutral button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun remoteVersionsEqualToOrShorterThanTheInstalledOneStartTheAdWithNoUpdateDialog() {
        val remoteConfig = GlobalContext.get().get<FirebaseRemoteConfig>()
        // Neither remote version is expected to count as newer than the installed one, so no
        // dialog may appear.
        val defaults = remoteConfig.setDefaultsAsync(mapOf("version_force_update" to "6.0", "version_suggest_update" to "6.0.1"))
        waitFor("the remote config value") { defaults.isComplete.takeIf { it } }
        val statuses = Collections.synchronizedList(mutableListOf<AdsStatus>())
        // Statuses are collected from before the start, because the ad status can change during
        // setup.
        GlobalContext.get().get<AdsDomain>().getAdsStatus().subscribe { statuses.add(it) }
        start()

        // Reaching NOT_READY or FINISHED shows that the ad flow ran, which gives the update check
        // time to run before the missing dialog is asserted.
        waitFor("the ad's start") { statuses.takeIf { AdsStatus.NOT_READY in it || AdsStatus.FINISHED in it } }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aProgramsNameReplacesTheLiveHeadersDefaultTitle() {
        val activity = start()
        val sectionTitle = activity.findViewById<TextView>(R.id.radios_current_track_section_title)
        waitFor("the live header") {
            activity.findViewById<TextView>(R.id.radios_current_track_artist).text.takeIf { it.isNotEmpty() }
        }
        // Before any program is known, the title is the default section string.
        assertEquals(activity.getString(R.string.current_track_section_title), sectionTitle.text.toString())

        // Setting the value on the main thread updates the observers at once, so the title can be
        // checked with no wait.
        ViewModelProvider(radiosFragment(activity)).get(RadiosViewModel::class.java).liveMetaState.value =
            LiveMetaState.ProgramState(null, ProgramItemDto("Musiques du jour"))

        assertEquals("Musiques du jour", sectionTitle.text.toString())
    }

    @Test
    fun offlineTheBannerShowsAndReconnectingHidesItAndRefreshesTheStations() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A null active network makes the app start offline.
        connectivity.setActiveNetworkInfo(null)
        val activity = start()
        val banner = activity.findViewById<View>(R.id.error_view)
        waitFor("the offline banner") { banner.visibility.takeIf { it == View.VISIBLE } }
        // The number of station fetches so far, so that the refresh after reconnecting shows as a
        // larger count.
        val stationFetches = server.answered.count { it == "Station" }

        // Reconnects over Wi-Fi: network 1 gets Wi-Fi capabilities, a connected NetworkInfo
        // becomes active, and then onAvailable is delivered by hand to every registered callback.
        val network = ShadowNetwork.newInstance(1)
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }

        waitFor("the banner hidden") { banner.visibility.takeIf { it == View.GONE } }
        // Reconnecting must both hide the banner and trigger a new Station request.
        waitFor("a station refresh") { server.answered.count { it == "Station" }.takeIf { it > stationFetches } }
    }

    @Test
    fun aPlayDeeplinkOnTheFirstStartPlaysOnceTheStationsHaveArrived() {
        val app = RuntimeEnvironment.getApplication()
        // holdNext keeps the next Station answer back until countDown, so the deeplink arrives
        // before any station is known.
        val stations = server.holdNext("Station")
        // test() records every playback state from here on.
        val states = GetPlayerPlaybackStateUseCase().exec().test()
        val link = Uri.parse(app.getString(R.string.deeplink_scheme) + "://" + app.getString(R.string.deeplink_playjazz))
        start(Intent(Intent.ACTION_VIEW, link, app, HomeActivity::class.java))
        // A second of looper time lets the deeplink be handled while the stations are still
        // missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Releases the held answer, so the stations arrive and the pending play can go ahead.
        stations.countDown()

        waitFor("Jazz playing") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the player's work is timed
            // A live media id is __LIVE__ followed by the station id.
            states.values().firstOrNull { it.state == PlaybackStateCompat.STATE_PLAYING && it.mediaId == "__LIVE__${FipRadio.FIPJAZZ.id}" }
        }
    }

    @Test
    fun aStationDeeplinkOpensThatStationsHistory() {
        // The deeplink's host, jazz, names the station whose history should open.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("orvane://jazz"), RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        val activity = start(intent)
        val navController = activity.findNavController(R.id.nav_host)

        waitFor("the history screen") { navController.currentDestination?.id?.takeIf { it == R.id.tracksFragment } }
        // The history screen receives the station as its stationId argument.
        assertEquals(FipRadio.FIPJAZZ.id, navController.currentBackStackEntry!!.arguments!!.getInt("stationId"))
    }
}
