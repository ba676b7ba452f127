/*
 * Returns the default station id by delegating to SettingsDomain, which Koin injects lazily on
 * first use.
 */
package com.talviren.fipandroid.domain.settings.usecases

import com.talviren.fipandroid.domain.settings.SettingsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetLocalFipRadioUseCase: KoinComponent {

    private val stationsDomain: SettingsDomain by inject()

    fun exec(): Int {
        return stationsDomain.getLocalFipRadioUseCase()
    }
}
