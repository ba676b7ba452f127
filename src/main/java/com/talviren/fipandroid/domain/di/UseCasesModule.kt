/*
 * Registers the domain use cases with Koin, so that callers can obtain them by type instead of
 * constructing them. Every entry is a factory, so each resolution builds a new instance and no use
 * case object is shared between callers. Entries are built in one of three ways. Some call a
 * no-argument constructor, one resolves a collaborator from the container, and the rest delegate
 * to a matching Definition function. That function receives the current Koin scope and any
 * parameters supplied at the call site.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.ChangeAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsConfigUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetIsAdsActivatedUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetShouldDisplayUseCase
import com.talviren.fipandroid.domain.alarm.usecase.MigrateLegacyAlarmUseCase
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.config.usecase.GetVersionStateUseCase
import com.talviren.fipandroid.domain.connectivity.usecase.GetConnectivityStatusUseCase
import com.talviren.fipandroid.domain.connectivity.usecase.StartListeningConnectivityChangeUseCase
import com.talviren.fipandroid.domain.connectivity.usecase.StopListeningConnectivityChangeUseCase
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.migrationrf.MigrationRFUseCase
import com.talviren.fipandroid.domain.packageinfo.usecases.IsOtherAppInstalledUseCase
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackLiveStateUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.player.usecase.InitPlayerUseCase
import com.talviren.fipandroid.domain.player.usecase.IsAutoPlayUseCase
import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StoreLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.player.usecase.UpdateStickyPlayerFavoriteIconUseCase
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.fipandroid.domain.standby.usecase.GetStandByPreferenceUseCase
import com.talviren.fipandroid.domain.standby.usecase.UpdateStandByPreferenceUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetLocalStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetPlayingStationUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetRemoteStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationWithIdUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationsStateUseCase
import com.talviren.fipandroid.domain.stations.usecase.UpdateStationsUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ConnectToSpotifyUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.DisconnectMusicServiceUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteListUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetLastDateExportMadeUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.streamservice.usecase.IsUserConnectedMusicServiceUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.SynchroMusicServiceUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.UpdateUserConnectionStatusUseCase
import com.talviren.fipandroid.domain.tracks.TracksDomain
import com.talviren.fipandroid.domain.tracks.usecase.DeleteTracksUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTrackDataSourceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTracksHistoryUpdatableUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadFavoriteTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadMoreTrackHistoryUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import com.talviren.radio.lemouv.android.domain.alarm.usecase.GetAlarmStatusUseCase
import org.koin.dsl.module

/**
 * The module only takes effect once it is included in the module list passed when Koin starts.
 * Until then, resolving any type below fails.
 */
val usecasesModule = module {

    // The explicit type argument sets the key under which the binding is registered. A lookup must
    // ask for exactly this type, and a different declared type would change what
    // get<GetVersionStateUseCase>() finds.
    factory<GetVersionStateUseCase> { GetVersionStateUseCase() }

    factory<GetAdsConfigUseCase> { GetAdsConfigUseCase() }

    // In a Koin factory lambda, this is the resolving Scope and it is the ParametersHolder from
    // the injection call. Passing both lets the Definition function resolve its own dependencies
    // and read caller-supplied values.
    factory<GetShouldDisplayUseCase> { GetShouldDisplayUseCaseDefinition(this, it) }

    factory<GetIsAdsActivatedUseCase> { GetIsAdsActivatedUseCaseDefinition(this, it) }

    factory<GetAdsStatusUseCase> { GetAdsStatusUseCaseDefinition(this, it) }

    factory<ChangeAdsStatusUseCase> { ChangeAdsStatusUseCaseDefinition(this, it) }

    // As with the other Definition-built entries, a caller who passes parametersOf(...) when
    // resolving StartLiveUseCase has those values forwarded through it. The no-argument entries
    // above ignore any such parameters.
    factory<StartLiveUseCase> { StartLiveUseCaseDefinition(this, it) }

    factory<StopLiveUseCase> { StopLiveUseCaseDefinition(this, it) }

    factory<InitPlayerUseCase> { InitPlayerUseCaseDefinition(this, it) }

    // Entries built with an empty constructor need nothing from the container. Adding a
    // constructor dependency later means changing this lambda to pass get() or switching it to a
    // Definition function.
    factory<SendAnalyticsTagUseCase> { SendAnalyticsTagUseCase() }

    factory<GetRemoteStationsUseCase> { GetRemoteStationsUseCase() }

    factory<GetLocalStationsUseCase> { GetLocalStationsUseCase() }

    factory<GetLiveMetaDataUseCase> { GetLiveMetaDataUseCase() }

    factory<GetTracksHistoryUpdatableUseCase> { GetTracksHistoryUpdatableUseCase() }

    factory<LoadMoreTrackHistoryUseCase> { LoadMoreTrackHistoryUseCase() }

    // This is the one binding that pulls a collaborator directly. Each time UpdateTrackUseCase is
    // requested, Koin first resolves TracksDomain from whatever module declares it. If no module
    // declares TracksDomain, resolution throws at the moment UpdateTrackUseCase is requested, not
    // when the module loads.
    factory<UpdateTrackUseCase> { UpdateTrackUseCase(get<TracksDomain>()) }

    factory<GetTrackDataSourceUseCase> { GetTrackDataSourceUseCase() }

    factory<DeleteTracksUseCase> { DeleteTracksUseCase() }

    factory<GetPlayerPlaybackLiveStateUseCase> { GetPlayerPlaybackLiveStateUseCase() }

    factory<GetPlayerPlaybackStateUseCase> { GetPlayerPlaybackStateUseCase() }

    factory<GetStationsStateUseCase> { GetStationsStateUseCase() }

    factory<UpdateStationsUseCase> { UpdateStationsUseCase() }

    factory<GetPlayingStationUseCase> { GetPlayingStationUseCase() }

    factory<GetConnectivityStatusUseCase> { GetConnectivityStatusUseCase() }

    factory<StartListeningConnectivityChangeUseCase> { StartListeningConnectivityChangeUseCase() }

    // The start and stop connectivity use cases are built differently. Start uses a bare
    // constructor, while stop goes through a Definition function with scope and parameters.
    // Changing one does not change the other.
    factory<StopListeningConnectivityChangeUseCase> { StopListeningConnectivityChangeUseCaseDefinition(this, it) }

    factory<GetStationWithIdUseCase> { GetStationWithIdUseCaseDefinition(this, it) }

    factory<LoadFavoriteTrackUseCase> { LoadFavoriteTrackUseCaseDefinition(this, it) }

    factory<IsAutoPlayUseCase> { IsAutoPlayUseCaseDefinition(this, it) }

    factory<UpdateStandByPreferenceUseCase> { UpdateStandByPreferenceUseCaseDefinition(this, it) }

    factory<GetStandByPreferenceUseCase> { GetStandByPreferenceUseCaseDefinition(this, it) }

    factory<StoreLastPlayedRadioUseCase> { StoreLastPlayedRadioUseCaseDefinition(this, it) }

    factory<GetLastPlayedRadioUseCase> { GetLastPlayedRadioUseCaseDefinition(this, it) }

    // GetAlarmStatusUseCase is imported from a package outside this module's own namespace. Its
    // binding key is therefore that type, and lookups must reference the same import.
    factory<GetAlarmStatusUseCase> { GetAlarmStatusUseCaseDefinition(this, it) }

    factory<MigrateLegacyAlarmUseCase> { MigrateLegacyAlarmUseCaseDefinition(this, it) }

    // The music-service entries from here to ExportFavoriteUseCase all go through Definition
    // functions. Being factories, any connection or export state they hold does not survive
    // between separate lookups unless the Definition function obtains shared objects from the
    // scope.
    factory<ConnectToSpotifyUseCase> { ConnectToSpotifyUseCaseDefinition(this, it) }

    factory<ExportFavoriteListUseCase> { ExportFavoriteListUseCaseDefinition(this, it) }

    factory<GetUserConnectivityStatus> { GetUserConnectivityStatusDefinition(this, it) }

    factory<UpdateUserConnectionStatusUseCase> { UpdateUserConnectionStatusUseCaseDefinition(this, it) }

    factory<DisconnectMusicServiceUseCase> { DisconnectMusicServiceUseCaseDefinition(this, it) }

    factory<UpdateStickyPlayerFavoriteIconUseCase> { UpdateStickyPlayerFavoriteIconUseCaseDefinition(this, it) }

    // The binding type and the Definition function share the use case's name plus a Definition
    // suffix, which is how each lambda here is paired with its builder.
    factory<GetLocalFipRadioUseCase> { GetLocalFipRadioUseCaseDefinition(this, it) }

    factory<GetLastDateExportMadeUseCase> { GetLastDateExportMadeUseCaseDefinition(this, it) }

    factory<UpdateLegacyTrackUseCase> { UpdateLegacyTrackUseCaseDefinition(this, it) }

    factory<IsUserConnectedMusicServiceUseCase> { IsUserConnectedMusicServiceUseCaseDefinition(this, it) }

    factory<SynchroMusicServiceUseCase> { SynchroMusicServiceUseCaseDefinition(this, it) }

    factory<ExportFavoriteUseCase> { ExportFavoriteUseCaseDefinition(this, it) }

    factory<IsOtherAppInstalledUseCase> { IsOtherAppInstalledUseCaseDefinition(this, it) }

    // Being the last entry does not affect resolution order. Koin looks bindings up by type, so
    // entries can be reordered freely as long as each type stays registered only once.
    factory<MigrationRFUseCase> { MigrationRFUseCaseDefinition(this, it) }
}
