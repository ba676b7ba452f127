/*
 * Stores a progress DTO in one view tag on a ProgressBar and reads it back typed.
 */
package com.talviren.player.view.extension

import com.talviren.player.view.R
import com.talviren.player.view.binder.model.ProgressAodDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.ProgressLiveTimeshiftableDto
import com.talviren.player.view.components.ProgressBar

internal fun ProgressBar.setDtoTag(progressDto: ProgressDto) {
    setTag(R.id.tag_progress_bar_dto, progressDto)
}

/**
 * Both getters read the same tag with safe casts, so each returns null if the stored DTO is
 * another kind or none was set.
 */
internal fun ProgressBar.getAodDtoTag(): ProgressAodDto? =
    getTag(R.id.tag_progress_bar_dto) as? ProgressAodDto

internal fun ProgressBar.getLiveTimeshiftableDtoTag(): ProgressLiveTimeshiftableDto? =
    getTag(R.id.tag_progress_bar_dto) as? ProgressLiveTimeshiftableDto
