/*
 * Pushes a new ad status into the AdsDomain that Koin injects lazily, so every subscriber of its
 * status stream receives it.
 */
package com.talviren.fipandroid.domain.ads.usecase

import com.talviren.fipandroid.domain.ads.AdsDomain
import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeAdsStatusUseCase : KoinComponent {

    private val adsDomain: AdsDomain by inject()

    fun exec(adsStatus: AdsStatus) = adsDomain.setAdsStatus(adsStatus)
}
