/*
 * Exposes the AdsDomain status stream; a new subscriber first gets the latest status, or NONE if
 * none was set, then each later change.
 */
package com.talviren.fipandroid.domain.ads.usecase

import com.talviren.fipandroid.domain.ads.AdsDomain
import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetAdsStatusUseCase : KoinComponent {

    private val adsDomain: AdsDomain by inject()

    fun exec(): Observable<AdsStatus> = adsDomain.getAdsStatus()
}
