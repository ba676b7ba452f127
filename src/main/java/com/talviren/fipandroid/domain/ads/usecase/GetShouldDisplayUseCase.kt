package com.talviren.fipandroid.domain.ads.usecase

import com.talviren.fipandroid.domain.ads.AdsDomain
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Use case to check if the ad should be displayed or not
 */
class GetShouldDisplayUseCase : KoinComponent {
    private val adsDomain: AdsDomain by inject()

    /**
     * Emits whatever adsDomain.shouldDisplay() emits, with no mapping or caching added.
     */
    fun exec(): Observable<Boolean> {
        return adsDomain.shouldDisplay()
    }
}
