/*
 * Bridges interstitial ad callbacks into a BehaviorSubject of DisplayStatus. A load emits READY,
 * and both failure and dismissal emit DISAPPEARED.
 */
package com.talviren.radio.lemouv.android.ads.listeners

import com.mngads.listener.MNGInterstitialListener
import com.talviren.fipandroid.domain.log.logV
import com.talviren.radio.lemouv.android.ads.enums.DisplayStatus
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

class MouvMNGInterstitialListener(displayStatus: BehaviorSubject<DisplayStatus>) : MNGInterstitialListener {

    companion object {
        private val LOG_TAG = MouvMNGInterstitialListener::class.java.simpleName
    }

    /**
     * A weak reference, so a collected subject makes every callback a log-only no-op.
     */
    private val refDisplayStatus = WeakReference(displayStatus)

    override fun interstitialDidLoad() {
        logV(LOG_TAG, "interstitialDidLoad")
        refDisplayStatus.get()?.onNext(DisplayStatus.READY)
    }

    /**
     * Failure maps to DISAPPEARED, the same as a dismissal. Observers therefore cannot tell a
     * failed load from a closed ad by status alone.
     */
    override fun interstitialDidFail(e: Exception) {
        logV(LOG_TAG, "interstitialDidFail")
        refDisplayStatus.get()?.onNext(DisplayStatus.DISAPPEARED)
    }

    override fun interstitialDisappear() {
        logV(LOG_TAG, "interstitialDisappear")
        refDisplayStatus.get()?.onNext(DisplayStatus.DISAPPEARED)
    }
}
