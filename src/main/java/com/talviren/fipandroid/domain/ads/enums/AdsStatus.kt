/*
 * Lifecycle stages of an ad, stored and replayed by AdsDomain.
 */
package com.talviren.fipandroid.domain.ads.enums

enum class AdsStatus {
    NONE,
    NOT_READY,
    READY,
    FINISHED
}
