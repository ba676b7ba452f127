package com.talviren.player.view.binder.model

import com.talviren.player.view.extension.fromSecondsToMillis

/**
 * Data class used to bind data to the progress bar for live not timeshiftable content.
 * @param visible sets visibility, true by default.
 */
public data class ProgressLiveDto internal constructor(
    val visible: Boolean = true,
    val startTimeInSec: Long,
    val endTimeInSec: Long,
    val serverDeltaTimeInSec: Long = 0,
) : ProgressDto() {

    /**
     * Builder to create immutable [ProgressLiveDto] instances.
     */
    public class Builder {

        /**
         * sets visibility, true by default.
         */
        public var visible: Boolean = true

        /**
         * Start time in seconds.
         */
        public var startTimeInSec: Long = 0L

        /**
         * End time in seconds.
         */
        public var endTimeInSec: Long = 0L

        /**
         * Delta time in seconds.
         */
        public var deltaTimeInSec: Long = 0L

        /**
         * Hidden from Java, so instances come from progressLive.
         */
        @JvmSynthetic
        internal fun build() = ProgressLiveDto(
            visible = visible,
            startTimeInSec = startTimeInSec,
            endTimeInSec = endTimeInSec,
            serverDeltaTimeInSec = deltaTimeInSec,
        )
    }

    override val isVisible: Boolean
        get() = visible

    /**
     * Reads the system clock, so each access may differ even though data class equality ignores
     * it.
     */
    override val progress: Int
        get() = trimProgress(getProgress(startTimeInSec, endTimeInSec, serverDeltaTimeInSec))
    override val startLabel: String
        get() = startTimeInSec.getTimeLabel()
    override val endLabel: String
        get() = endTimeInSec.getTimeLabel()

    private fun getProgress(
        startTimeInSec: Long,
        endTimeInSec: Long,
        deltaTimeInSec: Long,
    ): Int {
        // Unset times (builder default 0) and start equal to end give 0; the equality check avoids
        // dividing by zero. Otherwise elapsed time since start, corrected by the server delta, is
        // divided by the span. Clock plus delta at 1500 s with start 1000 s and end 2000 s gives
        // 350. An end before start gives a negative value, which trimProgress turns into 0.
        return if (startTimeInSec > 0 && endTimeInSec > 0 && startTimeInSec != endTimeInSec) {
            ((System.currentTimeMillis() + (deltaTimeInSec - startTimeInSec).fromSecondsToMillis()).toFloat() / (endTimeInSec - startTimeInSec).fromSecondsToMillis().toFloat()) * max
        } else {
            0
        }.toInt()
    }

    override val max: Int = DEFAULT_PROGRESS_MAX
    override val secondaryProgress: Int = 0
    override val isDraggable: Boolean = false
}
