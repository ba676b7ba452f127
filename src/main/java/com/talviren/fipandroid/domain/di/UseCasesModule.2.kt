package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.GetAdsConfigUseCase
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.config.usecase.GetVersionStateUseCase
import com.talviren.fipandroid.domain.connectivity.usecase.GetConnectivityStatusUseCase
import com.talviren.fipandroid.domain.connectivity.usecase.StartListeningConnectivityChangeUseCase
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackLiveStateUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetLocalStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetPlayingStationUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetRemoteStationsUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationsStateUseCase
import com.talviren.fipandroid.domain.stations.usecase.UpdateStationsUseCase
import com.talviren.fipandroid.domain.tracks.TracksDomain
import com.talviren.fipandroid.domain.tracks.usecase.DeleteTracksUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTrackDataSourceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTracksHistoryUpdatableUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadMoreTrackHistoryUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every binding here is a factory, so Koin builds a new instance on each injection and never
 * shares one instance between callers.
 */
val usecasesModule: Module =
    module {
        // Apart from UpdateTrackUseCase, these use cases take no constructor arguments, so the
        // order of the bindings does not matter.
        factory {
            GetPlayerPlaybackStateUseCase()
        }

        factory {
            GetPlayerPlaybackLiveStateUseCase()
        }

        factory {
            GetStationsStateUseCase()
        }

        factory {
            UpdateStationsUseCase()
        }

        factory {
            GetPlayingStationUseCase()
        }

        factory {
            GetTracksHistoryUpdatableUseCase()
        }

        factory {
            GetLiveMetaDataUseCase()
        }

        factory {
            GetTrackDataSourceUseCase()
        }

        factory {
            DeleteTracksUseCase()
        }

        factory {
            // TracksDomain is looked up in the Koin graph only when this use case is requested,
            // not when the module is built. If no loaded module declares TracksDomain, that
            // request throws at runtime.
            UpdateTrackUseCase(get<TracksDomain>())
        }

        factory {
            LoadMoreTrackHistoryUseCase()
        }

        factory {
            StartListeningConnectivityChangeUseCase()
        }

        factory {
            GetConnectivityStatusUseCase()
        }

        factory {
            GetLocalStationsUseCase()
        }

        factory {
            GetRemoteStationsUseCase()
        }

        factory {
            GetVersionStateUseCase()
        }

        factory {
            GetAdsConfigUseCase()
        }

        factory {
            SendAnalyticsTagUseCase()
        }
    }
