package com.talviren.fipandroid.data

import android.app.Application
import android.app.Service
import com.talviren.fipandroid.data.di.apiModule
import com.talviren.fipandroid.data.di.dataModule
import com.talviren.fipandroid.data.di.repositoryModule
import com.talviren.fipandroid.data.local.database.FipDatabase
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.PlayerDomain
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.fipandroid.domain.tracks.TracksDomain
import com.talviren.player.PlayerConnector
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import standin.FipApiServer
import java.util.Collections

/**
 * The app's data modules against the local stand-in of the API (pointed at by its system property).
 */
abstract class StandInTest {
    /** Errors that reached RxJava's global handler (nothing subscribed to them). */
    protected val undeliveredErrors: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    @Before
    fun startApp() {
        RxJavaPlugins.setErrorHandler { undeliveredErrors.add(it) }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication() as Application)
            modules(dataModule, apiModule, repositoryModule, domainModule)
        }
    }

    @After
    fun stopApp() {
        // opened first: closing it while a query's thread opens it deadlocks Room (its triggers wait for the close)
        GlobalContext.get().get<FipDatabase>().apply { openHelper.writableDatabase }.close()
        stopKoin()
        RxJavaPlugins.reset()
    }

    /** Waits until the stand-in has answered the operation [count] times. */
    protected fun awaitAnswered(operation: String, count: Int = 1) {
        val end = System.currentTimeMillis() + 10_000
        while (server.answered.count { it == operation } < count) {
            check(System.currentTimeMillis() < end) { "$operation not answered $count times: ${server.answered}" }
            Thread.sleep(20)
        }
    }

    companion object {
        /** The domain singles of the app's domainModule that these jobs use. */
        val domainModule = module {
            single { StationsDomain(get()) }
        }

        /** The live metadata and tracks domains, and the player the live metadata goes to (never connected here). */
        val liveModule = module {
            single { LiveMetaDataDomain(get()) }
            single { TracksDomain(get(), get()) }
            single {
                PlayerDomain(
                    PlayerConnector(get(), Service::class.java), get(), get(), get(),
                    GetLiveMetaDataUseCase(), GetLocalFipRadioUseCase(), GetLastPlayedRadioUseCase()
                )
            }
            single { PlayerCatalog(get()) }
            single { FipMediaProvider(get(), get()) }
        }

        lateinit var server: FipApiServer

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
