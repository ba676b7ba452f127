/*
 * Registers the domain-layer classes with Koin as singletons, each built from dependencies the
 * container resolves by type through get(). Definitions are only evaluated when first requested,
 * so their order here need not follow the dependency chain: PlayerDomain is listed before
 * PlayerCatalog and StationsDomain, which it uses. Types not declared here, such as Context and
 * the repositories, must be registered in the same container, or resolution fails when a singleton
 * needing them is first requested.
 */
package com.talviren.fipandroid.domain.di

import android.content.Context
import com.talviren.fipandroid.domain.ads.AdsConfig
import com.talviren.fipandroid.domain.ads.AdsDomain
import com.talviren.fipandroid.domain.alarm.AlarmDomain
import com.talviren.fipandroid.domain.analytics.AnalyticsDomain
import com.talviren.fipandroid.domain.config.ConfigDomain
import com.talviren.fipandroid.domain.connectivity.ConnectivityDomain
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import com.talviren.fipandroid.domain.packageinfo.PackageInfoDomain
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.PlayerDomain
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager
import com.talviren.fipandroid.domain.settings.SettingsDomain
import com.talviren.fipandroid.domain.standby.StandByDomain
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.fipandroid.domain.streamservice.ExportDomain
import com.talviren.fipandroid.domain.tracks.TracksDomain
import org.koin.dsl.module

val domainModule = module {
    single { ConfigDomain(versionChecker = get()) }
    // The explicit type argument makes the lookup resolve AdsConfig by name instead of relying on
    // inference from the constructor parameter.
    single { AdsDomain(get<AdsConfig>()) }
    single {
        PlayerDomain(
            connector = get(),
            catalog = get(),
            fipMediaProvider = get(),
            stationsDomain = get(),
            getLiveMetaDataUseCase = get(),
            getLocalFipRadioUseCase = get(),
            getLastPlayedRadioUseCase = get(),
        )
    }
    // Because this is a single, FipMediaProvider below gets the same PlayerCatalog instance as
    // every other consumer that resolves this type.
    single { PlayerCatalog(stationsDomain = get()) }
    single { FipMediaProvider(context = get(), playerCatalog = get()) }
    single {
        AnalyticsDomain(
            analytics = get(),
            playerDomain = get(),
            stationsDomain = get(),
        )
    }
    single {
        StationsDomain(
            stationRepository = get(),
        )
    }
    single {
        LiveMetaDataDomain(
            liveDataRepository = get(),
        )
    }
    single {
        TracksDomain(
            tracksRepository = get(),
            liveMetaDataDomain = get(),
        )
    }
    single {
        ConnectivityDomain(context = get())
    }
    single {
        SettingsDomain(
            applicationSettings = get(),
            sharedPreferencesManager = SharedPreferencesManager(get()),
        )
    }
    single {
        StandByDomain(standByRepository = get())
    }
    single {
        AlarmDomain(context = get())
    }
    single {
        ExportDomain(context = get(), sharedPrefManager = SharedPreferencesManager(get()))
    }
    single {
        // Only the PackageManager, read from the resolved Context, is passed on, so
        // PackageInfoDomain never receives the Context itself.
        PackageInfoDomain(packageManager = get<Context>().packageManager)
    }
}
