/*
 * Registers the app's dependency graph with Koin: shared services as single instances and screen
 * view models as lifecycle-bound definitions. Each entry is resolved lazily when first requested,
 * so the declaration order here does not matter, but every type a constructor asks for must be
 * registered in some loaded module.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.ads.AdsViewModel
import com.talviren.fipandroid.alarm.AlarmViewModel
import com.talviren.fipandroid.config.FipVersionChecker
import com.talviren.fipandroid.contact.ContactViewModel
import com.talviren.fipandroid.domain.ads.AdsConfig
import com.talviren.fipandroid.domain.config.VersionChecker
import com.talviren.fipandroid.domain.preference.ApplicationSettings
import com.talviren.fipandroid.home.HomeViewModel
import com.talviren.fipandroid.migrationrf.MigrationRFViewModel
import com.talviren.fipandroid.onboarding.OnBoardingViewModel
import com.talviren.fipandroid.radios.RadiosViewModel
import com.talviren.fipandroid.rgpd.RgpdManager
import com.talviren.fipandroid.settings.SettingsPreferencesViewModel
import com.talviren.fipandroid.settings.credits.CreditsViewModel
import com.talviren.fipandroid.settings.frequency.FrequencyViewModel
import com.talviren.fipandroid.standby.StandByViewModel
import com.talviren.fipandroid.tracks.favorites.FavoritesViewModel
import com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel
import com.talviren.fipandroid.tracks.favorites.export.ExportViewModel
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel
import com.talviren.player.PlayerConnector
import com.talviren.player.logger.Logger
import com.squareup.picasso.Picasso
import io.didomi.sdk.Didomi
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val applicationModule = module {
    // A single is built once per Koin container on first request and reused afterwards; get()
    // resolves the constructor argument by its type.
    single<VersionChecker> { FipVersionChecker(get()) }
    // Helper-built entries receive the resolving scope and the parameters passed at injection
    // time, and the explicit type argument fixes which type they are registered under.
    single<AdsConfig> { FipAdsConfigDefinition(this, it) }
    single<Logger> { LoggerDefinition(this, it) }
    single<PlayerConnector> { PlayerConnectorDefinition(this, it) }
    single<Picasso> { PicassoDefinition(this, it) }
    single<ApplicationSettings> { ApplicationSettingsDefinition(this, it) }
    single<Didomi> { DidomiDefinition(this, it) }
    single<RgpdManager> { RgpdManagerDefinition(this, it) }
    viewModel<AdsViewModel> { AdsViewModelDefinition(this, it) }
    // Each get() matches one constructor parameter by type, so adding or reordering parameters
    // needs no change here. A missing registration fails only when the view model is first
    // created, not at startup.
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { RadiosViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        TracksHistoryViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { FavoritesViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // These view models take no dependencies and are constructed directly.
    viewModel { CreditsViewModel() }
    viewModel { FrequencyViewModel() }
    // Helper-built view models follow the same pattern as the singles above.
    viewModel<StandByViewModel> { StandByViewModelDefinition(this, it) }
    viewModel<AlarmViewModel> { AlarmViewModelDefinition(this, it) }
    viewModel<ContactViewModel> { ContactViewModelDefinition(this, it) }
    viewModel<OnBoardingExportViewModel> { OnBoardingExportViewModelDefinition(this, it) }
    viewModel<ExportViewModel> { ExportViewModelDefinition(this, it) }
    viewModel<DisconnectStreamViewModel> { DisconnectStreamViewModelDefinition(this, it) }
    viewModel<SettingsPreferencesViewModel> { SettingsPreferencesViewModelDefinition(this, it) }
    viewModel<OnBoardingViewModel> { OnBoardingViewModelDefinition(this, it) }
    viewModel<MigrationRFViewModel> { MigrationRFViewModelDefinition(this, it) }
}
