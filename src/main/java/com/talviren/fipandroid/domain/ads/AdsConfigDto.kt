/*
 * Snapshot of ad settings that AdsDomain.getConfiguration assembles for callers.
 */
package com.talviren.fipandroid.domain.ads

data class AdsConfigDto(
    val isInDebugMode: Boolean,
    val appId: String,
    val timeout: Int,
    val placementId: String
)
