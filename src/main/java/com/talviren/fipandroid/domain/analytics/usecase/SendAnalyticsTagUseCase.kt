/*
 * Forwards any analytics tag to an injected AnalyticsDomain and hands back the Observable it
 * returns, unchanged.
 */
package com.talviren.fipandroid.domain.analytics.usecase

import com.talviren.fipandroid.domain.analytics.AnalyticsDomain
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Use case to send given [AnalyticsTag] to analytics service.
 */
class SendAnalyticsTagUseCase : KoinComponent {

    /**
     * Koin resolves this lazily on first access, so Koin must be started before exec is called.
     */
    private val analyticsDomain: AnalyticsDomain by inject()

    fun exec(tag: AnalyticsTag): Observable<Any> = analyticsDomain.send(tag)
}
