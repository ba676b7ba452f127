/*
 * Saves the given radio id as the last played radio by passing it to the injected settings domain.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.settings.SettingsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StoreLastPlayedRadioUseCase : KoinComponent {

    private val settingsDomain: SettingsDomain by inject()

    fun exec(radioId: Int) {
        settingsDomain.storeLastPlayedRadio(radioId)
    }
}
