/*
 * Readiness of the ads SDK factory, which the factory listener sets to READY.
 */
package com.talviren.radio.lemouv.android.ads.enums

enum class FactoryStatus {
    NOT_READY,
    READY
}
