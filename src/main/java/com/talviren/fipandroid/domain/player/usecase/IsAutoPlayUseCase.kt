/*
 * Returns the auto play flag stored in the settings domain, read fresh on each exec call.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.settings.SettingsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IsAutoPlayUseCase : KoinComponent {
    private val settingsDomain: SettingsDomain by inject()

    fun exec(): Boolean = settingsDomain.autoPlay
}
