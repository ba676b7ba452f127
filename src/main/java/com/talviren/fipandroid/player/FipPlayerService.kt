/*
 * Plugs app-specific parts into the shared PlayerService base: on creation it passes a built
 * configuration, the injected media provider and a Glide-backed image loader, then answers the
 * base class's requests for intents. The notification and session pending intents target
 * HomeActivity with the same request code and FLAG_UPDATE_CURRENT, so both resolve to one matching
 * PendingIntent.
 */
package com.talviren.fipandroid.player

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.util.Util
import com.talviren.android.imageloader.glide.ImageLoaderGlide
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.player.PlayerService
import com.talviren.player.configuration.ServiceConfiguration
import org.koin.android.ext.android.inject

class FipPlayerService : PlayerService() {
    /**
     * Resolved lazily by Koin on first access, which happens inside onCreate.
     */
    private val fipMediaProvider: FipMediaProvider by inject()

    override fun onCreate() {
        // Calls the base class's three-argument onCreate overload, so the configuration is built
        // before anything is handed to the base.
        onCreate(buildConfiguration(), fipMediaProvider, ImageLoaderGlide.newInstance(applicationContext))
    }

    private fun buildConfiguration(): ServiceConfiguration {
        return ServiceConfiguration.Builder()
            .setDebugLoggerEnabled(false)
            .setInterruptPlayerWhenAppIsRemovedFromTaskEnable(true)
            .setTlsEnable(true)
            .setNextPrevActionEnable(true)
            .setAlbumArtDefaultResId(R.drawable.fallback_disc)
            .setNotificationIconResId(R.drawable.notif_logo)
            .setNotificationColor(getNotificationColor())
            .setUserAgentAppName(Util.getUserAgent(applicationContext, USER_AGENT_APP_NAME))
            .setCastEnable(true)
            .build()
    }

    private fun getNotificationColor(): Int {
        // On API levels below 24 the primary color is not read and 0 is passed instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContextCompat.getColor(applicationContext, R.color.primary)
        } else {
            0
        }
    }

    override fun getStartServiceIntent(): Intent {
        return Intent(applicationContext, FipPlayerService::class.java)
    }

    /**
     * mediaId is ignored, so every media item opens the same screen.
     */
    override fun getNotificationPendingIntent(mediaId: String?): PendingIntent {
        return PendingIntent.getActivity(
            applicationContext,
            DEFAULT_INTENT_REQUEST_CODE,
            Intent(applicationContext, HomeActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun getSessionActivityPendingIntent(): PendingIntent {
        return PendingIntent.getActivity(
            applicationContext, DEFAULT_INTENT_REQUEST_CODE,
            Intent(applicationContext, HomeActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private companion object {
        /**
         * Shared by both pending intents.
         */
        private const val DEFAULT_INTENT_REQUEST_CODE = 99
        private const val USER_AGENT_APP_NAME = "FipMusicPlayer"
    }
}
