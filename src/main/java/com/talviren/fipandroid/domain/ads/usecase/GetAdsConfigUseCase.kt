/*
 * Returns the ad configuration built by the Koin-injected AdsDomain; each call builds a new
 * AdsConfigDto.
 */
package com.talviren.fipandroid.domain.ads.usecase

import com.talviren.fipandroid.domain.ads.AdsConfigDto
import com.talviren.fipandroid.domain.ads.AdsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetAdsConfigUseCase: KoinComponent {

    private val adsDomain: AdsDomain by inject()

    fun exec(): AdsConfigDto = adsDomain.getConfiguration()
}
