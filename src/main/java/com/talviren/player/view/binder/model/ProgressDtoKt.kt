@file:JvmName("ProgressDtoKt")

package com.talviren.player.view.binder.model

import com.talviren.player.view.utils.TimeFormatUtils

/**
 * Common scale for progress and secondaryProgress. Halfway through gives 350.
 */
internal const val DEFAULT_PROGRESS_MAX = 700

/**
 * Creates a progress bar for live.
 */
public fun progressLive(
    lambda: ProgressLiveDto.Builder.() -> Unit,
): ProgressLiveDto = ProgressLiveDto.Builder()
    .also(lambda)
    .build()

/**
 * Creates a progress bar for AOD.
 */
public fun progressAod(
    lambda: ProgressAodDto.Builder.() -> Unit,
): ProgressAodDto = ProgressAodDto.Builder()
    .also(lambda)
    .build()

/**
 * Creates a progress bar for live timeshiftable.
 */
public fun progressLiveTimeshiftable(
    lambda: ProgressLiveTimeshiftableDto.Builder.() -> Unit,
): ProgressLiveTimeshiftableDto = ProgressLiveTimeshiftableDto.Builder()
    .also(lambda)
    .build()

/**
 * Non-positive times, including the builder default 0, give an empty label instead of a formatted
 * time.
 */
internal fun Long.getTimeLabel(): String {
    return takeIf { it > 0 }?.let { TimeFormatUtils.formatTimeHours(it) }.orEmpty()
}
