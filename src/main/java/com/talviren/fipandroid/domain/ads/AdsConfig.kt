/*
 * Read-only ad settings that AdsDomain reads to build its configuration.
 */
package com.talviren.fipandroid.domain.ads

interface AdsConfig {
    val isEnabled: Boolean
    val isInDebugMode: Boolean
    val appId: String
}
