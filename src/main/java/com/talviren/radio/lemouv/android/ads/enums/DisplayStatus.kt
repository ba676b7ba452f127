/*
 * Lifecycle states of an interstitial ad, pushed by the interstitial listener into a
 * BehaviorSubject.
 */
package com.talviren.radio.lemouv.android.ads.enums

enum class DisplayStatus {
    NOT_READY,
    READY,
    DISPLAYING,
    DISAPPEARED
}
