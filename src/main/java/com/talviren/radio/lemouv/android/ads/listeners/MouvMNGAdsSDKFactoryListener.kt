/*
 * Bridges the ads SDK's factory callbacks into a BehaviorSubject of FactoryStatus. Only a finished
 * initialization emits a value (READY); failure and config reset only log.
 */
package com.talviren.radio.lemouv.android.ads.listeners

import com.mngads.listener.MNGAdsSDKFactoryListener
import com.talviren.fipandroid.domain.log.logV
import com.talviren.radio.lemouv.android.ads.enums.FactoryStatus
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

class MouvMNGAdsSDKFactoryListener(factoryStatus: BehaviorSubject<FactoryStatus>) : MNGAdsSDKFactoryListener {

    companion object {
        private val LOG_TAG = MouvMNGAdsSDKFactoryListener::class.java.simpleName
    }

    /**
     * Held weakly so this listener does not keep the subject alive. Once the subject is collected,
     * get() returns null and the emission is skipped.
     */
    private var refFactoryStatus = WeakReference(factoryStatus)

    /**
     * Nothing is emitted here, so observers keep whatever value the subject last held.
     */
    override fun onMNGAdsSDKFactoryDidFailInitialization(e: Exception?) {
        logV(LOG_TAG, "onMNGAdsSDKFactoryDidFailInitialization")
    }

    override fun onMNGAdsSDKFactoryDidResetConfig() {
        logV(LOG_TAG, "onMNGAdsSDKFactoryDidResetConfig")
    }

    override fun onMNGAdsSDKFactoryDidFinishInitializing() {
        logV(LOG_TAG, "onMNGAdsSDKFactoryDidFinishInitializing")
        refFactoryStatus.get()?.onNext(FactoryStatus.READY)
    }
}
