/*
 * Reads the last played radio value from the settings domain, which Koin resolves lazily on first
 * use.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.settings.SettingsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetLastPlayedRadioUseCase : KoinComponent {
    private val settingsDomain: SettingsDomain by inject()

    fun exec(): Int = settingsDomain.lastPlayedRadio
}
