package com.talviren.fipandroid.domain.player

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.talviren.fipandroid.data.StandInTest
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.player.usecase.InitPlayerUseCase
import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager
import com.talviren.fipandroid.domain.settings.SettingsDomain
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.domain.stations.usecase.GetLocalStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetRemoteStationsUseCase
import com.talviren.fipandroid.preferences.FipApplicationSettings
import com.talviren.player.InProcessMediaSessions
import com.talviren.player.PlayerConnector
import com.talviren.player.TestPlayerService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The app's player domain: use cases -> PlayerDomain -> PlayerConnector -> the session of a player
 * service serving FipMediaProvider's catalog, on the stand-in's stations and streams.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    shadows = [InProcessMediaSessions.Session::class, InProcessMediaSessions.Controller::class, InProcessMediaSessions.Controls::class]
)
class PlayerDomainTest : StandInTest() {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<TestPlayerService>

    @Before
    fun startPlayer() {
        loadKoinModules(module {
            single { LiveMetaDataDomain(get()) }
            single { PlayerCatalog(stationsDomain = get()) }
            single { FipMediaProvider(context = get(), playerCatalog = get()) }
            // a station not yet in the player's catalog is added with the main station's local id
            single { SettingsDomain(FipApplicationSettings(), SharedPreferencesManager(get())) }
            single {
                PlayerDomain(
                    connector = PlayerConnector(get(), TestPlayerService::class.java),
                    catalog = get(),
                    fipMediaProvider = get(),
                    stationsDomain = get(),
                    getLiveMetaDataUseCase = GetLiveMetaDataUseCase(),
                    getLocalFipRadioUseCase = GetLocalFipRadioUseCase(),
                    getLastPlayedRadioUseCase = GetLastPlayedRadioUseCase(),
                )
            }
        })
        GetRemoteStationsUseCase().exec("7")
        GetLocalStationsUseCase().exec().filter { it.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()

        TestPlayerService.provider = GlobalContext.get().get<FipMediaProvider>()
        service = Robolectric.buildService(TestPlayerService::class.java).create()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, TestPlayerService::class.java),
            service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        InitPlayerUseCase().exec()
    }

    @After
    fun stopPlayer() {
        service.destroy()
        TestPlayerService.provider = null
    }

    @Test
    fun liveStationThenAWebRadioPlayThenStop() {
        val states = GetPlayerPlaybackStateUseCase().exec().test()

        StartLiveUseCase().exec(FipRadio.FIPNATIONAL.id)
        // the stand-in sends its stream in real time: the player may go back to buffering
        waitFor({ states.values().toString() }) { states.values().any { it.state == PlaybackStateCompat.STATE_PLAYING && it.mediaId == "__LIVE__7" } }
        val song = GetLiveMetaDataUseCase().loadLiveMetaData(7).timeout(10, TimeUnit.SECONDS).blockingFirst()
        val controller = MediaControllerCompat(context, service.get().sessionToken!!)
        waitFor { controller.metadata?.description?.title == song.title }

        val jazz = "__LIVE__${FipRadio.FIPJAZZ.id}"
        StartLiveUseCase().exec(FipRadio.FIPJAZZ.id)
        waitFor({ states.values().toString() }) { states.values().any { it.state == PlaybackStateCompat.STATE_PLAYING && it.mediaId == jazz } }
        val item = GlobalContext.get().get<FipMediaProvider>().getPlayableItem(jazz)
        assertTrue(item.source.path, item.source.path.endsWith("/streams/jazz-hd"))

        StopLiveUseCase().exec()
        waitFor { states.values().last().state == PlaybackStateCompat.STATE_STOPPED }
    }

    private fun waitFor(message: () -> String = { "" }, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(message(), condition())
    }
}
