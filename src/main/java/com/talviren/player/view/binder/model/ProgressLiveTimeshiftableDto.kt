/*
 * Describes a seekable live window for the progress bar: progress marks the supplied current time
 * and secondary progress marks the device clock, each as a fraction of the first-to-end window
 * scaled to max. The builder takes seconds and converts only the current time to milliseconds in
 * build; window bounds are converted on each read. Both values are recomputed on every access and
 * clamped to 0..max.
 */
package com.talviren.player.view.binder.model

import com.talviren.player.view.extension.fromSecondsToMillis

/**
 * Data class used to bind data to the progress bar for live timeshiftable content.
 * @param visible sets visibility, true by default.
 */
public data class ProgressLiveTimeshiftableDto internal constructor(
    val visible: Boolean = true,
    val currentTimeInMillis: Long,
    val firstTimeInSec: Long,
    val endTimeInSec: Long,
) : ProgressDto() {

    /**
     * Builder to create immutable [ProgressLiveTimeshiftableDto] instances.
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
         * Current time in seconds.
         */
        public var currentTimeInSec: Long = 0L

        @JvmSynthetic
        internal fun build(): ProgressLiveTimeshiftableDto = ProgressLiveTimeshiftableDto(
            visible = visible,
            currentTimeInMillis = currentTimeInSec.fromSecondsToMillis(),
            firstTimeInSec = startTimeInSec,
            endTimeInSec = endTimeInSec,
        )
    }

    override val isVisible: Boolean
        get() = visible

    override val progress: Int
        get() = trimProgress(getProgress(firstTimeInSec, endTimeInSec, currentTimeInMillis))
    /**
     * Reads System.currentTimeMillis each time, so this value advances with the device clock while
     * progress stays at the supplied current time.
     */
    override val secondaryProgress: Int
        get() = trimProgress(
            getProgress(
                firstTimeInSec,
                endTimeInSec,
                System.currentTimeMillis(),
            ),
        )
    override val startLabel: String
        get() = firstTimeInSec.getTimeLabel()
    override val endLabel: String
        get() = endTimeInSec.getTimeLabel()

    private fun getProgress(
        startTimeInSec: Long,
        endTimeInSec: Long,
        currentTimeInMillis: Long,
    ): Int {
        val durationInMillis = (endTimeInSec - startTimeInSec).fromSecondsToMillis().toFloat()
        // Zero or negative inputs, or an empty or reversed window, give 0.
        return if (startTimeInSec > 0 &&
            endTimeInSec > 0 &&
            startTimeInSec != endTimeInSec &&
            currentTimeInMillis > 0 &&
            durationInMillis > 0
        ) {
            // Example: a window from 1000 s to 1600 s is 600000 ms; a current time of 1300000 ms
            // gives position 300000, so 0.5 times 700 is 350.
            val position = (currentTimeInMillis - startTimeInSec.fromSecondsToMillis()).toFloat()
            (position / durationInMillis) * max
        } else {
            0
        }.toInt()
    }

    override val max: Int = DEFAULT_PROGRESS_MAX
    override val isDraggable: Boolean = true
}
