/*
 * This base class builds the playback path for tests that need it. It loads Koin singletons for
 * live metadata, the player catalog, the media provider, settings and PlayerDomain. It then
 * creates FipPlayerService and registers that service's binder for the player component, so a bind
 * from PlayerConnector reaches that in-process instance. JUnit runs StandInTest's own @Before
 * methods before this one, so the objects these factories take from Koin are in place first. The
 * Koin modules are loaded before the service is created.
 */
package com.talviren.fipandroid.receiver

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.talviren.fipandroid.data.StandInTest
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.PlayerDomain
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager
import com.talviren.fipandroid.domain.settings.SettingsDomain
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.fipandroid.player.FipPlayerService
import com.talviren.fipandroid.preferences.FipApplicationSettings
import com.talviren.player.PlayerConnector
import com.talviren.player.logger.Logger
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's data modules (against the API stand-in), its player domain and player service, as the
 * app's Koin modules build them: what the app's alarm callback receiver plays the station with.
 */
abstract class AppAlarmTest : StandInTest() {

    @Before
    fun startPlayerDomain() {
        // loadKoinModules adds to the running Koin context; each single is built on its first get
        // and then reused.
        loadKoinModules(module {
            single { LiveMetaDataDomain(get()) }
            single { PlayerCatalog(get()) }
            single { FipMediaProvider(get(), get()) }
            single { SettingsDomain(FipApplicationSettings(), SharedPreferencesManager(get())) }
            single {
                // PlayerConnector binds to PLAYER_SERVICE, which is why the service's binder is
                // registered under that exact component below.
                PlayerDomain(
                    PlayerConnector(get(), PLAYER_SERVICE, Logger(false, false)),
                    get(), get(), get(), GetLiveMetaDataUseCase(), GetLocalFipRadioUseCase(), GetLastPlayedRadioUseCase()
                )
            }
        })
        // the player service, bound as Android binds it for the app's connection
        val service = Robolectric.buildService(FipPlayerService::class.java).create().get()
        // Robolectric returns this binder to any bindService aimed at that component, as Android
        // would for a bound service.
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(PLAYER_SERVICE, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    companion object {
        /**
         * The package and class name must match the component PlayerConnector is given, or the
         * registered binder is never found.
         */
        private val PLAYER_SERVICE = ComponentName("com.talviren.radio.fip.android", "com.talviren.fipandroid.player.FipPlayerService")
    }
}
