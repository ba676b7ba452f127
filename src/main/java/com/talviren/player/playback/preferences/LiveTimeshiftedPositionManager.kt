package com.talviren.player.playback.preferences

/**
 * This class holds a temporary delta position and a paused position saved in live mode
 * for the current id.
 */
class LiveTimeshiftedPositionManager {

    private var currentId: String? = null

    private var savedDeltaPosition = 0L

    private var savedPausedPosition = 0L

    fun saveDeltaPositionForId(id: String, position: Long) {
        currentId = id
        savedDeltaPosition = position
    }

    /**
     * Returns 0 for any id other than the last one passed to either save method.
     */
    fun getSavedDeltaPosition(id: String): Long = if (isSavedId(id)) savedDeltaPosition else 0L

    fun isSavedId(id: String) = id == currentId

    /**
     * After this no id matches, so both getters return 0.
     */
    fun reset() {
        currentId = null
        savedDeltaPosition = 0L
        savedPausedPosition = 0L
    }

    fun savePausedPositionForId(mediaId: String, timeToSave: Long) {
        currentId = mediaId
        savedPausedPosition = timeToSave
    }

    fun getSavedPausedPositionInMillis(id: String): Long = if (isSavedId(id)) savedPausedPosition else 0L
}
