/*
 * Reports whether ads are enabled, read from AdsConfig through AdsDomain on every call.
 */
package com.talviren.fipandroid.domain.ads.usecase

import com.talviren.fipandroid.domain.ads.AdsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetIsAdsActivatedUseCase : KoinComponent {

    private val adsDomain: AdsDomain by inject()

    fun exec(): Boolean = adsDomain.isAdsEnabled()
}
