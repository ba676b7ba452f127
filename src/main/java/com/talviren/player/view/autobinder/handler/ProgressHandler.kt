package com.talviren.player.view.autobinder.handler

import android.os.Handler
import android.os.Message
import android.support.v4.media.session.PlaybackStateCompat

import com.talviren.player.view.autobinder.extension.closest
import com.talviren.player.view.binder.model.ProgressAodDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.ProgressLiveDto
import com.talviren.player.view.extension.fromSecondsToMillis

/**
 * Handler used to update Progress View of an media element.
 * Updated duration depends of the kind of media components type.
 *
 * This class build a formula to optimize the refresh time depending on the [PlaybackStateCompat], [ProgressDto] and the UI, specially the bottom sheet state.
 *
 * @param onNeedRefresh Callback function called to update the player UI
 */
internal class ProgressHandler(onNeedRefresh: () -> Unit) : Handler() {

    private companion object {

        private const val MSG_WHAT_VALUE = 0
        /**
         * Any non-positive interval ends the refresh loop: sendMessageDelayed schedules nothing,
         * so only the immediate callback runs.
         */
        private const val NON_OPERATE_REFRESH_TIME = -1L

        private const val DEFAULT_REFRESH_TIME_MS = 1000L
        private const val MIN_REFRESH_TIME_MS = 250L

        /**
         * Intervals an AOD refresh is set to while the bottom sheet is neither collapsed nor
         * hidden.
         */
        private val expandedAodRefreshTimeMsValues = arrayOf(MIN_REFRESH_TIME_MS, 500L, DEFAULT_REFRESH_TIME_MS)
        /**
         * This is neither 4 nor 5, so until a sheet state arrives, AOD refresh is handled as if
         * the sheet were expanded.
         */
        private const val DEFAULT_BOTTOM_SHEET_STATE_VALUE = 0
    }

    private var callBack: (() -> Unit)?
    private var refreshTimeInMs = DEFAULT_REFRESH_TIME_MS

    private var playbackState: PlaybackStateCompat? = null
    private var progressDto: ProgressDto? = null
    private var bottomSheetState = DEFAULT_BOTTOM_SHEET_STATE_VALUE

    init {
        callBack = onNeedRefresh
    }

    /**
     * Each tick runs the callback and re-arms itself with the current interval. The loop ends when
     * the interval is not positive.
     */
    override fun handleMessage(msg: Message) {
        callBack?.invoke()
        program(refreshTimeInMs)
    }

    /**
     * Allow to adapt the frequency of refresh of the player, depending of the [PlaybackStateCompat] and the [ProgressDto] of the element.
     * This function should be called each time the [PlaybackStateCompat] or the [ProgressDto] change.
     *
     * @param playbackState the state of the player
     * @param progressDto the value of the progress view
     */
    fun adaptToPlayerStateAndMetadata(playbackState: PlaybackStateCompat, progressDto: ProgressDto) {
        this.playbackState = playbackState
        this.progressDto = progressDto
        // Stored first so a later bottom sheet change can recompute from the same state and
        // progress.
        refreshTimeInMs = getOptimizedRefreshTimeMs(playbackState, progressDto, bottomSheetState)
        callAndProgram()
    }

    /**
     * Allow to adapt the frequency of refresh of the player, depending of the state of the bottom sheet and the [ProgressDto] of the element.
     * . This function should be called each time the [ProgressDto] or the state of the bottom sheet
     * change.
     *
     * @param state the new state of the bottom sheet
     */
    fun adaptToBottomSheetState(state: Int) {
        bottomSheetState = state
        // If no player state or progress has been received yet, this yields
        // NON_OPERATE_REFRESH_TIME and only one immediate refresh happens.
        refreshTimeInMs = getOptimizedRefreshTimeMs(playbackState, progressDto, bottomSheetState)
        callAndProgram()
    }

    /**
     * Stop and remove the handler messages in the queue.
     */
    fun stop() {
        removeCallbacksAndMessages(null)
    }

    /**
     * Stop and remove the handler messages in the queue and removed the [callBack] object.
     * This function should be called when the player is not needed anymore.
     */
    fun release() {
        stop()
        callBack = null
    }

    /**
     * Restarts the loop so the new interval applies at once instead of after the pending delay.
     * Clearing first keeps a single loop running.
     */
    private fun callAndProgram() {
        // Remove any current message and call one callback now
        stop()
        sendEmptyMessage(MSG_WHAT_VALUE)
    }

    private fun program(refreshTimeInMs: Long) {
        // If the handler as another refresh program in queue, don't program another one, just wait the next frame refresh of the main thread.
        if (!hasMessages(MSG_WHAT_VALUE)) {
            // The message being handled is already dequeued, so a queued one here was added during
            // this tick, for instance by the callback going through callAndProgram.
            sendMessageDelayed(refreshTimeInMs)
        }
    }

    private fun sendMessageDelayed(refreshTimeInMs: Long): Boolean? =
        refreshTimeInMs.takeIf { it > 0L }
            ?.let { sendEmptyMessageDelayed(MSG_WHAT_VALUE, it) }

    /**
     * Optimize the refresh rate of the player, only called :
     *  - [playbackState] and [progressDtoOrNull] both not null
     *  - Progress value is NOT equals to its max value.
     * That allow to dynamically optimize refresh time, even for AOD which might be really long, taken as possible a linear progression.
     *
     * @param playbackState the current playback playbackState
     * @param progressDtoOrNull the current progress view
     */
    private fun getOptimizedRefreshTimeMs(
        playbackState: PlaybackStateCompat?,
        progressDtoOrNull: ProgressDto?,
        bottomSheetState: Int
    ): Long {
        // Returns NON_OPERATE_REFRESH_TIME when there is no state, no progress, or progress
        // already at max. Live spreads its window over max steps whatever the play state or sheet:
        // a 3600 s show with max 1000 refreshes every 3600 ms.
        progressDtoOrNull
            ?.takeIf { dto -> playbackState != null && dto.progress < dto.max }
            ?.let { dto ->
                val refreshTimeInMs = when (dto) {
                    is ProgressLiveDto -> getRefreshTimeInMillis(
                        (dto.endTimeInSec - dto.startTimeInSec).fromSecondsToMillis(),
                        dto.max
                    )
                    is ProgressAodDto -> playbackState
                        ?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }
                        ?.let {
                            // This calls the private overload below, not the public one. AOD
                            // refreshes only while STATE_PLAYING. A 30 min episode with max 1000
                            // gives 1800 ms per step; a 60 s one gives 60 ms, raised to the 250 ms
                            // floor.
                            adaptToBottomSheetState(
                                getRefreshTimeInMillis(durationInMs = dto.durationInMillis, valuesCount = dto.max),
                                bottomSheetState
                            )
                        }
                        ?: NON_OPERATE_REFRESH_TIME
                    else -> NON_OPERATE_REFRESH_TIME
                }
                return refreshTimeInMs
            }

        return NON_OPERATE_REFRESH_TIME
    }

    // States 4 and 5 are the collapsed and hidden bottom sheet states
    private fun adaptToBottomSheetState(durationInMillis: Long, bottomSheetState: Int): Long =
        if (durationInMillis != NON_OPERATE_REFRESH_TIME && bottomSheetState !in listOf(4, 5)) {
            // Expanded sheets use one of the preset intervals picked by closest. Collapsed or
            // hidden sheets keep the raw step time.
            expandedAodRefreshTimeMsValues.closest(durationInMillis)
        } else {
            durationInMillis
        }

    /**
     * Calculate the refresh time in milliseconds of a progress, depending be [durationInMs] and the number of [valuesCount]
     * to be able to fill its progress in the assigning duration.
     *
     * In the case the duration is not positive (widget is shown empty), return the long value [NON_OPERATE_REFRESH_TIME], that means no operation.
     *
     * @param durationInMs the duration in milliseconds
     * @param valuesCount the number of progress values
     * @return
     *  - The calculated duration depending of the specified arguments
     *  - The long value [NON_OPERATE_REFRESH_TIME] if [durationInMs] is not positive.
     *
     */

    private fun getRefreshTimeInMillis(
        durationInMs: Long,
        valuesCount: Int,
        minRefreshTimeInMs: Long = MIN_REFRESH_TIME_MS
    ): Long =
        durationInMs
            .takeIf { it > 0L }
            ?.let { maxOf(minRefreshTimeInMs, it / valuesCount) }
            ?: NON_OPERATE_REFRESH_TIME
}
