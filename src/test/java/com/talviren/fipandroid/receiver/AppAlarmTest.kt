package com.talviren.fipandroid.receiver

import android.content.ComponentName
import com.talviren.fipandroid.data.StandInTest
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.PlayerDomain
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.player.PlayerConnector
import com.talviren.player.logger.Logger
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's data modules (against the API stand-in) and its player domain, as the app's Koin
 * modules build them: what the app's alarm callback receiver plays the station with.
 */
abstract class AppAlarmTest : StandInTest() {

    @Before
    fun startPlayerDomain() {
        // no player service session under Robolectric here: the connection fails, commands wait
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(PLAYER_SERVICE)
        loadKoinModules(module {
            single { LiveMetaDataDomain(get()) }
            single { PlayerCatalog(get()) }
            single { FipMediaProvider(get(), get()) }
            single {
                PlayerDomain(
                    PlayerConnector(get(), PLAYER_SERVICE, Logger(false, false)),
                    get(), get(), get(), GetLiveMetaDataUseCase(), GetLocalFipRadioUseCase(), GetLastPlayedRadioUseCase()
                )
            }
        })
    }

    companion object {
        private val PLAYER_SERVICE = ComponentName("com.talviren.radio.fip.android", "com.talviren.fipandroid.player.FipPlayerService")
    }
}
