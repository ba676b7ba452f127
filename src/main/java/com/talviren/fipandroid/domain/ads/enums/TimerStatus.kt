/*
 * Stages of the display delay timer that AdsDomain maps to visibility.
 */
package com.talviren.fipandroid.domain.ads.enums

enum class TimerStatus {
    NOT_STARTED,
    STARTED,
    FINISHED
}
