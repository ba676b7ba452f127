package com.talviren.fipandroid.receiver

import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.PlaybackStateCompat
import com.talviren.fipandroid.domain.player.PlayerDomain
import fr.talviren.alarm.broadcast.AlarmCallbackReceiver
import fr.talviren.alarm.model.Alarm
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.ceil

class AppAlarmCallbackReceiver : AlarmCallbackReceiver(), KoinComponent {
    private val playerDomain: PlayerDomain by inject()

    override fun onRang(context: Context, alarm: Alarm, callback: AlarmCallbackReceiver.OnRangCustomCallback) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The alarm volume is expressed on a scale of VOLUME_LEVEL; map it onto the music stream range
        val newVolume = ceil((alarm.volume * maxVolume / VOLUME_LEVEL)).toInt()
        // E.g. alarm volume 7 with a 15-step music stream gives ceil(10.5) = 11; rounding up keeps
        // any nonzero alarm volume audible. Flags 0 changes the level without showing volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
        // A customValue that is not a number falls back to the default station.
        val stationId = alarm.customValue.toIntOrNull() ?: ID_DEFAULT_STATION
        playerDomain.playMedia(stationId, true)

        // The alarm is reported as rung once, when the playback state first reaches playing, not
        // when playMedia returns.
        playerDomain.playerPlaybackStateObserver
            .filter { it.state == PlaybackStateCompat.STATE_PLAYING }
            .take(1)
            .subscribe { callback.onRangCustomSucceed() }
    }

    override fun onStop(context: Context) {
        playerDomain.stop()
    }

    companion object {
        private const val ID_DEFAULT_STATION = 66
        private const val VOLUME_LEVEL = 10.0
    }
}
