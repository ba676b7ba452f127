/*
 * Persists playback speed and pitch as floats in a private SharedPreferences file, prefixing every
 * key with the file name before reading or writing. Reads fall back to 1.0 when nothing has been
 * stored yet.
 */
package com.talviren.player.playback.preferences

import android.content.Context
import android.content.SharedPreferences

class PlaybackSharedPreferencesManager(context: Context) {

    private val settings: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Callers pass the short, unprefixed key; the same prefix used by storeFloat is added here, so
     * passing an already prefixed key would miss.
     */
    operator fun contains(key: String): Boolean {
        return settings.contains(PREFS_NAME + key)
    }

    fun storePlaybackSpeed(playbackSpeed: Float) {
        storeFloat(PLAYBACK_SPEED_PREFERENCES_KEY, playbackSpeed)
    }

    fun storePlaybackPitch(playbackPitch: Float) {
        storeFloat(PLAYBACK_PITCH_PREFERENCES_KEY, playbackPitch)
    }

    fun getPlaybackSpeed(): Float {
        return getFloat(PLAYBACK_SPEED_PREFERENCES_KEY, DEFAULT_PLAYBACK_SPEED_VALUE)
    }

    fun getPlaybackPitch(): Float {
        return getFloat(PLAYBACK_PITCH_PREFERENCES_KEY, DEFAULT_PLAYBACK_PITCH_VALUE)
    }

    private fun getFloat(key: String, defValue: Float): Float {
        return settings.getFloat(PREFS_NAME + key, defValue)
    }

    private fun storeFloat(key: String, value: Float) {
        // apply() updates the in-memory map at once, so the next getFloat sees the value, while
        // the disk write finishes in the background.
        settings.edit().putFloat(PREFS_NAME + key, value).apply()
    }

    companion object {
        private const val PREFS_NAME = "com.talviren.player.preferences.playback"

        private const val PLAYBACK_SPEED_PREFERENCES_KEY = "PLAYBACK_SPEED_PREFERENCES_KEY"
        private const val PLAYBACK_PITCH_PREFERENCES_KEY = "PLAYBACK_PITCH_PREFERENCES_KEY"

        const val DEFAULT_PLAYBACK_SPEED_VALUE = 1.0f
        const val DEFAULT_PLAYBACK_PITCH_VALUE = 1.0f
    }
}
