/*
 * Carries optional playback start settings and moves them through an Android Bundle. A caller
 * fills a Builder, then calls build to get Options or buildExtras to get a Bundle holding only the
 * values that were set. fromExtras reads such a Bundle back and keeps each absent key as null.
 * toBundle and fromExtras share the private keys, so both ends agree on the format.
 */
package com.talviren.player.playback.model

import android.os.Bundle

/**
 * Every field is nullable, and null means the option was not given, as distinct from false or
 * zero.
 */
class Options(
    val startPositionInMillis: Long?,
    val autoNextInPlaylist: Boolean?,
    val skipSilence: Boolean?,
    val speed: Float?,
    val pitch: Float?
) {
    @Suppress("TooManyFunctions")
    class Builder {
        /**
         * Fields start null and stay null until their setter runs. Each setter returns the builder
         * itself, so calls can be chained.
         */
        private var startPositionInMillis: Long? = null
        private var autoNextInPlaylist: Boolean? = null
        private var skipSilence: Boolean? = null
        private var speed: Float? = null
        private var pitch: Float? = null

        /**
         * Sets the start position to start playing from, in milliseconds.
         */
        fun setStartPositionInMillis(startPositionInMillis: Long) = also { builder ->
            builder.startPositionInMillis = startPositionInMillis
        }

        /**
         * Sets whether the next item from the playlist should be played after the current one.
         */
        fun setAutoNextInPlaylist(autoNextInPlaylist: Boolean) = also { builder ->
            builder.autoNextInPlaylist = autoNextInPlaylist
        }

        /**
         * Sets whether to allow skipping the silence of the current playable item.
         */
        fun setSkipSilence(skipSilence: Boolean) = also { builder ->
            builder.skipSilence = skipSilence
        }

        /**
         * Sets the speed at which the media will be played back.
         */
        fun setSpeed(speed: Float) = also { builder ->
            builder.speed = speed
        }

        /**
         * Sets the pitch at which the media will be played back.
         */
        fun setPitch(pitch: Float) = also { builder ->
            builder.pitch = pitch
        }

        /**
         * Same as build() followed by toBundle(), so unset options add no key to the bundle.
         */
        fun buildExtras(): Bundle {
            return build().toBundle()
        }

        /**
         * Uses none of the builder's fields, and each value comes only from the bundle. The
         * containsKey check keeps a missing key null instead of the 0, 0f or false that getLong,
         * getFloat and getBoolean would return. For example, a bundle from a builder given only
         * setSpeed(1.5f) yields speed 1.5f and all other fields null, and a null bundle yields all
         * nulls.
         */
        fun fromExtras(bundle: Bundle?): Options {
            return Options(
                bundle
                    ?.takeIf { it.containsKey(EXTRA_KEY_START_POSITION_IN_MILLIS) }
                    ?.getLong(EXTRA_KEY_START_POSITION_IN_MILLIS),
                bundle
                    ?.takeIf { it.containsKey(EXTRA_KEY_AUTO_NEXT_IN_PLAYLIST) }
                    ?.getBoolean(EXTRA_KEY_AUTO_NEXT_IN_PLAYLIST),
                bundle
                    ?.takeIf { it.containsKey(EXTRA_KEY_SKIP_SILENCE) }
                    ?.getBoolean(EXTRA_KEY_SKIP_SILENCE),
                bundle
                    ?.takeIf { it.containsKey(EXTRA_KEY_SPEED) }
                    ?.getFloat(EXTRA_KEY_SPEED),
                bundle
                    ?.takeIf { it.containsKey(EXTRA_KEY_PITCH) }
                    ?.getFloat(EXTRA_KEY_PITCH)
            )
        }

        /**
         * Creates a new Options from the current fields, so the builder can be changed and built
         * again without affecting earlier results.
         */
        fun build() = Options(
            startPositionInMillis,
            autoNextInPlaylist,
            skipSilence,
            speed,
            pitch
        )
    }

    /**
     * Writes a key only for non-null fields, which lets fromExtras restore null for the rest.
     */
    private fun toBundle(): Bundle = Bundle().also { bundle ->
        startPositionInMillis?.let { bundle.putLong(EXTRA_KEY_START_POSITION_IN_MILLIS, it) }
        autoNextInPlaylist?.let { bundle.putBoolean(EXTRA_KEY_AUTO_NEXT_IN_PLAYLIST, it) }
        skipSilence?.let { bundle.putBoolean(EXTRA_KEY_SKIP_SILENCE, it) }
        speed?.let { bundle.putFloat(EXTRA_KEY_SPEED, it) }
        pitch?.let { bundle.putFloat(EXTRA_KEY_PITCH, it) }
    }

    /**
     * The keys are private, so code outside this class builds and reads these bundles through
     * Builder.
     */
    companion object {
        private const val EXTRA_KEY_START_POSITION_IN_MILLIS = "playback.option.start_position_in_millis"
        private const val EXTRA_KEY_AUTO_NEXT_IN_PLAYLIST = "playback.option.auto_next_in_playlist"
        private const val EXTRA_KEY_SKIP_SILENCE = "playback.option.skip_silence"
        private const val EXTRA_KEY_SPEED = "playback.option.speed"
        private const val EXTRA_KEY_PITCH = "playback.option.pitch"
    }
}
