/*
 * Reads and writes app settings through SharedPreferencesManager: the auto-play flag under a key
 * supplied by ApplicationSettings, the last played station id, and whether onboarding has been
 * shown. When a value has never been stored, flags read as false and the last played radio reads
 * as FIP_STATION_ID.
 */
package com.talviren.fipandroid.domain.settings

import com.talviren.fipandroid.domain.preference.ApplicationSettings
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager

class SettingsDomain(
    private val applicationSettings: ApplicationSettings,
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    val autoPlay: Boolean
        get() = sharedPreferencesManager.getBoolean(applicationSettings.autoPlayKey, false)

    /**
     * Until storeLastPlayedRadio is first called, this returns FIP_STATION_ID.
     */
    val lastPlayedRadio: Int
        get() = sharedPreferencesManager.getInt("lastPlayedStationId", FIP_STATION_ID)

    fun storeLastPlayedRadio(radioId: Int) {
        sharedPreferencesManager.storeInt("lastPlayedStationId", radioId)
    }

    fun onBoardingWasShown(): Boolean =
        sharedPreferencesManager.getBoolean(ONBOARDING_WAS_SHOWN, false)

    fun setOnBoardingWasShown() {
        sharedPreferencesManager.storeBoolean(ONBOARDING_WAS_SHOWN, true)
    }

    fun getLocalFipRadioUseCase(): Int {
        return FIP_STATION_ID
    }

    companion object {
        private const val FIP_STATION_ID = 7
        private const val ONBOARDING_WAS_SHOWN = "onBoardingWasShown"
    }
}
