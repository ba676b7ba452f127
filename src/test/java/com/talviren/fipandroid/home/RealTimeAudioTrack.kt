package com.talviren.fipandroid.home

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output: a track plays what it is given in real time (Robolectric's takes all
 * at once, so a player fed by a real-time live stream would keep going back to buffering).
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var startedNanos = System.nanoTime()

    @Implementation
    override fun flush() {
        super.flush()
        startedNanos = System.nanoTime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        minOf(super.getPlaybackHeadPosition().toLong(), (System.nanoTime() - startedNanos) * track.sampleRate / 1_000_000_000).toInt()
}
