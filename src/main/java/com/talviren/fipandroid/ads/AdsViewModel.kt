/*
 * Tracks an ad's lifecycle and exposes it to the UI as LiveData. Outside code pushes values into
 * the factoryStatus and displayStatus subjects. The view model writes AdsStatus values through
 * changeAdsStatusUseCase and mirrors the use case's status stream back into adsStatus on the main
 * thread. The init block opens the status, factory and disappear subscriptions, and startAd then
 * either finishes at once or waits for the display to be ready. All subscriptions share one
 * CompositeDisposable, which onCleared disposes.
 */
package com.talviren.fipandroid.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talviren.fipandroid.domain.ads.AdsConfigDto
import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import com.talviren.fipandroid.domain.ads.usecase.ChangeAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsConfigUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetIsAdsActivatedUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetShouldDisplayUseCase
import com.talviren.fipandroid.domain.log.logI
import com.talviren.fipandroid.domain.log.logV
import com.talviren.radio.lemouv.android.ads.enums.DisplayStatus
import com.talviren.radio.lemouv.android.ads.enums.FactoryStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AdsViewModel(
    private val getAdsConfigUseCase: GetAdsConfigUseCase,
    private val getIsAdsActivatedUseCase: GetIsAdsActivatedUseCase,
    private val getShouldDisplayUseCase: GetShouldDisplayUseCase,
    private val getAdsStatusUseCase: GetAdsStatusUseCase,
    private val changeAdsStatusUseCase: ChangeAdsStatusUseCase
) : ViewModel() {

    private val disposeBag = CompositeDisposable()

    val adsStatus = MutableLiveData<AdsStatus>()
    val adsInitialized = MutableLiveData<Boolean>()
    /**
     * Starts at NOT_READY, so every subscriber, including the one made in init, gets a value at
     * once; adsInitialized is therefore false right after construction.
     */
    val factoryStatus: BehaviorSubject<FactoryStatus> = BehaviorSubject.createDefault(FactoryStatus.NOT_READY)
    /**
     * READY lets the chain set up by startAd mark the ad ready, and DISAPPEARED finishes it.
     */
    val displayStatus: BehaviorSubject<DisplayStatus> = BehaviorSubject.createDefault(DisplayStatus.NOT_READY)

    init {
        subscribeToDisappearStatus()
        subscribeToAdsStatus()
        subscribeToFactoryStatus()
    }

    /**
     * With ads off, the status goes straight to FINISHED and no display subscription is made. Each
     * call with ads on adds another one-shot subscription to disposeBag.
     */
    fun startAd() {
        logI(LOG_TAG, "startAd ${getIsAdsActivatedUseCase.exec()}")
        if (getIsAdsActivatedUseCase.exec()) {
            subscribeToDisplayStatus()
            changeAdsStatusUseCase.exec(AdsStatus.NOT_READY)
        } else {
            changeAdsStatusUseCase.exec(AdsStatus.FINISHED)
        }
    }

    fun getAdsConfiguration(): AdsConfigDto = getAdsConfigUseCase.exec()


    private fun subscribeToDisplayStatus() {
        logI(LOG_TAG, "subscribeToDisplayStatus")
        val displayReadyObservable = displayStatus.filter { it == DisplayStatus.READY }
        val shouldDisplayObservable = getShouldDisplayUseCase.exec()
            .filter { it }
        // combineLatest waits for one value from each source. factoryStatus always holds one, so
        // it never holds back the result, and the combiner just returns shouldDisplay, which is
        // already true after filtering. take(1) sets READY once: the first time the display is
        // READY and the use case says to display.
        disposeBag.add(
        Observable.combineLatest(
            displayReadyObservable,
            shouldDisplayObservable,
            factoryStatus,
            Function3 { display: DisplayStatus, shouldDisplay: Boolean, factory: FactoryStatus ->
                shouldDisplay
            }
        )
            .filter { it }
            .take(1)
            .subscribe {
                logI(LOG_TAG, "AdsStatus.READY")
                changeAdsStatusUseCase.exec(AdsStatus.READY)
            })
    }

    private fun subscribeToFactoryStatus() {
        disposeBag.add(
            factoryStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .map { it == FactoryStatus.READY }
                .subscribe {
                    adsInitialized.value = it
                }
        )
    }

    private fun subscribeToDisappearStatus() {
        logI(LOG_TAG, "subscribeToDisappearStatus")
        // With no observeOn here, FINISHED is written on whichever thread pushed DISAPPEARED into
        // the subject.
        disposeBag.add(displayStatus
            .filter { it == DisplayStatus.DISAPPEARED }
            .subscribeOn(Schedulers.computation())
            .doOnNext {
                logI(LOG_TAG, "subscribeToDisappearStatus onNext")
            }
            .subscribe {
                changeAdsStatusUseCase.exec(AdsStatus.FINISHED)
            }
        )
    }

    private fun subscribeToAdsStatus() {
        disposeBag.add(getAdsStatusUseCase.exec()
            .observeOn(
                AndroidSchedulers.mainThread(),
            ).subscribeOn(Schedulers.computation())
            .subscribe(::onAdsStateChanged, ::onError)
        )
    }

    private fun onAdsStateChanged(adsStatus: AdsStatus) {
        this.adsStatus.value = adsStatus
    }

    /**
     * Any error ends the status stream, so adsStatus stops updating; only the message is logged.
     */
    private fun onError(error: Throwable) {
        logV(LOG_TAG, error.message)
    }

    override fun onCleared() {
        super.onCleared()
        changeAdsStatusUseCase.exec(AdsStatus.NONE)
        disposeBag.dispose()
    }

    companion object {
        internal val LOG_TAG = AdsViewModel::class.java.simpleName
    }
}
