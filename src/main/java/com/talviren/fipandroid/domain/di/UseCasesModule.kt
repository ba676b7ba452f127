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
 * Every use case is declared with factory, so Koin builds a new instance on each resolution and
 * never caches one. No use case here may rely on state kept in its own fields between injections.
 */
val usecasesModule = module {

    // The explicit type argument is the key Koin resolves against. Removing it would register the
    // builder's inferred return type instead, and injection by this type would then fail at
    // runtime.
    factory<GetVersionStateUseCase> { getVersionStateUseCase() }

    factory<GetAdsConfigUseCase> { getAdsConfigUseCase() }

    factory<GetShouldDisplayUseCase> { getShouldDisplayUseCase() }

    factory<GetIsAdsActivatedUseCase> { getIsAdsActivatedUseCase() }

    factory<GetAdsStatusUseCase> { getAdsStatusUseCase() }

    factory<ChangeAdsStatusUseCase> { changeAdsStatusUseCase() }

    // As with connectivity, starting and stopping the live stream go through distinct fresh
    // instances, so shared playback state must live outside these use cases.
    factory<StartLiveUseCase> { startLiveUseCase() }

    factory<StopLiveUseCase> { stopLiveUseCase() }

    factory<InitPlayerUseCase> { initPlayerUseCase() }

    factory<SendAnalyticsTagUseCase> { sendAnalyticsTagUseCase() }

    factory<GetRemoteStationsUseCase> { getRemoteStationsUseCase() }

    factory<GetLocalStationsUseCase> { getLocalStationsUseCase() }

    factory<GetLiveMetaDataUseCase> { getLiveMetaDataUseCase() }

    factory<GetTracksHistoryUpdatableUseCase> { getTracksHistoryUpdatableUseCase() }

    factory<LoadMoreTrackHistoryUseCase> { loadMoreTrackHistoryUseCase() }

    factory<UpdateTrackUseCase> { updateTrackUseCase() }

    factory<GetTrackDataSourceUseCase> { getTrackDataSourceUseCase() }

    factory<DeleteTracksUseCase> { deleteTracksUseCase() }

    factory<GetPlayerPlaybackLiveStateUseCase> { getPlayerPlaybackLiveStateUseCase() }

    factory<GetPlayerPlaybackStateUseCase> { getPlayerPlaybackStateUseCase() }

    factory<GetStationsStateUseCase> { getStationsStateUseCase() }

    factory<UpdateStationsUseCase> { updateStationsUseCase() }

    factory<GetPlayingStationUseCase> { getPlayingStationUseCase() }

    factory<GetConnectivityStatusUseCase> { getConnectivityStatusUseCase() }

    // Start and stop are separate factories, so the instance that starts listening is never the
    // one that stops it. Any registration they share must live in what they delegate to.
    factory<StartListeningConnectivityChangeUseCase> { startListeningConnectivityChangeUseCase() }

    factory<StopListeningConnectivityChangeUseCase> { stopListeningConnectivityChangeUseCase() }

    factory<GetStationWithIdUseCase> { getStationWithIdUseCase() }

    factory<LoadFavoriteTrackUseCase> { loadFavoriteTrackUseCase() }

    factory<IsAutoPlayUseCase> { isAutoPlayUseCase() }

    // The update and get use cases for the standby preference are independent instances. A value
    // written through one is visible to the other only through what both delegate to.
    factory<UpdateStandByPreferenceUseCase> { updateStandByPreferenceUseCase() }

    factory<GetStandByPreferenceUseCase> { getStandByPreferenceUseCase() }

    // Storing and reading the last played radio follow the same rule: nothing passes between the
    // two instances directly.
    factory<StoreLastPlayedRadioUseCase> { storeLastPlayedRadioUseCase() }

    factory<GetLastPlayedRadioUseCase> { getLastPlayedRadioUseCase() }

    factory<GetAlarmStatusUseCase> { getAlarmStatusUseCase() }

    factory<MigrateLegacyAlarmUseCase> { migrateLegacyAlarmUseCase() }

    factory<ConnectToSpotifyUseCase> { connectToSpotifyUseCase() }

    factory<ExportFavoriteListUseCase> { exportFavoriteListUseCase() }

    factory<GetUserConnectivityStatus> { getUserConnectivityStatus() }

    factory<UpdateUserConnectionStatusUseCase> { updateUserConnectionStatusUseCase() }

    factory<DisconnectMusicServiceUseCase> { disconnectMusicServiceUseCase() }

    factory<UpdateStickyPlayerFavoriteIconUseCase> { updateStickyPlayerFavoriteIconUseCase() }

    factory<GetLocalFipRadioUseCase> { getLocalFipRadioUseCase() }

    factory<GetLastDateExportMadeUseCase> { getLastDateExportMadeUseCase() }

    factory<UpdateLegacyTrackUseCase> { updateLegacyTrackUseCase() }

    factory<IsUserConnectedMusicServiceUseCase> { isUserConnectedMusicServiceUseCase() }

    factory<SynchroMusicServiceUseCase> { synchroMusicServiceUseCase() }

    factory<ExportFavoriteUseCase> { exportFavoriteUseCase() }

    factory<IsOtherAppInstalledUseCase> { isOtherAppInstalledUseCase() }

    factory<MigrationRFUseCase> { migrationRFUseCase() }
}
