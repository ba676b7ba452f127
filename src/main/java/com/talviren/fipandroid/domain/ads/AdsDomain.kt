/*
 * Holds ad state in two BehaviorSubjects: a one-shot delay timer that gates display, and an ad
 * lifecycle status that callers set and observe. Building the object starts the timer, so
 * shouldDisplay emits false until one second passes and true after that. getConfiguration derives
 * a placement path from the injected AdsConfig on each call.
 */
package com.talviren.fipandroid.domain.ads

import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import com.talviren.fipandroid.domain.ads.enums.TimerStatus
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class AdsDomain(private val adsConfig: AdsConfig) {
    companion object {
        private const val DELAY_BEFORE_SHOWING_AD: Long = 1000 // 1 second before showing ad
        private const val AD_TIMEOUT: Long = 7000
    }

    /**
     * Starts as NOT_STARTED; initTimer is the only code that moves it, to FINISHED.
     */
    private val timerStatus: BehaviorSubject<TimerStatus> =
        BehaviorSubject.createDefault(TimerStatus.NOT_STARTED)
    /**
     * Replays the latest status to each new subscriber, starting at NONE.
     */
    private val adsStatus: BehaviorSubject<AdsStatus> = BehaviorSubject.createDefault(AdsStatus.NONE)

    init {
        initTimer()
    }

    private fun initTimer() {
        Observable.timer(DELAY_BEFORE_SHOWING_AD, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.computation())
            .subscribe(object : Consumer<Long> {
                override fun accept(tick: Long) {
                    timerStatus.onNext(TimerStatus.FINISHED)
                }
            })
    }

    fun shouldDisplay(): Observable<Boolean> {
        // Maps each timer emission to a flag; a subscriber that joins after the delay gets true at
        // once, because the subject replays FINISHED.
        return timerStatus.map {
            when (it) {
                TimerStatus.NOT_STARTED -> false
                TimerStatus.STARTED -> true
                TimerStatus.FINISHED -> true
            }
        }
    }

    fun isAdsEnabled(): Boolean = adsConfig.isEnabled

    fun getConfiguration(): AdsConfigDto {
        // For example, appId 123 gives the placementId /123/interstitial.
        val placementId = "/" + adsConfig.appId + "/interstitial"
        return AdsConfigDto(
            adsConfig.isInDebugMode,
            adsConfig.appId,
            timeout = 8,
            placementId
        )
    }

    fun setAdsStatus(adsStatus: AdsStatus) {
        this.adsStatus.onNext(adsStatus)
    }

    fun getAdsStatus(): Observable<AdsStatus> {
        return adsStatus
    }
}
