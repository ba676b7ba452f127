package com.talviren.player.view.binder.model

import com.talviren.player.view.extension.fromMillisToSeconds
import com.talviren.player.view.utils.TimeFormatUtils

/**
 * Data class used to bind data to the progress bar for AOD content.
 * @param visible sets visibility, true by default.
 */
data class ProgressAodDto internal constructor(
    val visible: Boolean = true,
    val durationInMillis: Long = 0,
    var positionInMillis: Long = 0,
) : ProgressDto() {

    /**
     * Builder to create [ProgressAodDto] instances.
     */
    class Builder {

        /**
         * sets visibility, true by default.
         */
        var visible: Boolean = true

        /**
         * Duration in milliseconds.
         */
        var durationInMillis: Long = 0L

        /**
         * Position in milliseconds.
         */
        var positionInMillis: Long = 0L

        /**
         * Internal, so callers outside the module get instances only through progressAod.
         */
        internal fun build() = ProgressAodDto(
            visible = visible,
            durationInMillis = durationInMillis,
            positionInMillis = positionInMillis,
        )
    }

    override val isVisible: Boolean
        get() = visible

    /**
     * Recomputed on every read because positionInMillis is mutable.
     */
    override val progress: Int
        get() = getProgress(positionInMillis, durationInMillis)

    override val startLabel: String
        get() = TimeFormatUtils.formatTimeNumeric(positionInMillis.fromMillisToSeconds())

    override val endLabel: String
        get() = TimeFormatUtils.formatTimeNumeric(durationInMillis.fromMillisToSeconds())

    private fun getProgress(
        positionInMillis: Long,
        durationInMillis: Long,
    ): Int {
        // Zero or negative position or duration gives 0 and avoids dividing by zero. For example,
        // 30000 of 120000 ms gives 0.25 × 700 = 175. The result is not passed through
        // trimProgress.
        return if (positionInMillis > 0 && durationInMillis > 0) {
            ((positionInMillis.toFloat() / durationInMillis.toFloat()) * max).toInt()
        } else {
            0
        }
    }

    override val max: Int = DEFAULT_PROGRESS_MAX
    /**
     * Always equal to max.
     */
    override val secondaryProgress: Int = DEFAULT_PROGRESS_MAX
    override val isDraggable: Boolean = true
}
