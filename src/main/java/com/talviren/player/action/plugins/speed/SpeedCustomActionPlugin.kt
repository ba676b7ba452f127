/*
 * Builds a media-session custom action that steps playback speed through three fixed presets.
 * getAction reads the current speed from the player data and maps it to a preset. It then picks
 * the next preset in the cycle and packs that preset's speed and pitch into a PlayerAction, whose
 * args bundle becomes the action's extras. addExtras adds the constructor's display flags and the
 * current preset's large icon to those extras.
 */
package com.talviren.player.action.plugins.speed

import android.content.res.Resources
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talviren.player.action.PlayerAction
import com.talviren.player.action.PlayerActionData
import com.talviren.player.action.plugins.R
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnPlayerExpandedBottom
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnStandardNotification
import com.talviren.player.playback.Playback
import com.talviren.player.provider.implementation.action.CustomActionPlugin
import com.talviren.player.provider.implementation.model.PlayableItem

/**
 * The two Boolean flags are written, unchanged, into the extras of each action this plugin builds.
 */
class SpeedCustomActionPlugin(
    private val resources: Resources,
    private val showOnStandardNotification: Boolean = false,
    private val showInPlayerExtandedBottom: Boolean = true
) : CustomActionPlugin() {

    override fun getAction(
        playableItem: PlayableItem,
        playerActionData: PlayerActionData
    ): PlaybackStateCompat.CustomAction? {
        // Returns null, so no action is offered, unless isAod accepts the source type and
        // isTimeshift rejects it.
        return if (Playback.CheckType.isAod(playableItem.source.type) && !Playback.CheckType.isTimeshift(playableItem.source.type)) {
            // The action's label names the speed a tap will switch to, while its icon shows the
            // speed now playing. For example, at 1.25 the label comes from TwoUp and the icon from
            // OneUp, and the action carries speed 1.5 and pitch 0.96.
            val currentSpeed = Speed.parseFromSpeed(playerActionData.playbackSpeed)
            val nextSpeed = getFollowingNavigationSpeed(currentSpeed = currentSpeed)
            val playerAction = PlayerAction.PlaybackUpdateSpeedAndPitch(nextSpeed.speed, nextSpeed.pitch)

            PlaybackStateCompat.CustomAction.Builder(
                playerAction.type.action,
                resources.getString(nextSpeed.labelResId),
                currentSpeed.iconResId
            )
                .setExtras(addExtras(playerAction.args, currentSpeed))
                .build()
        } else {
            null
        }
    }

    /**
     * Cycles Default to OneUp to TwoUp and back to Default. The else branch only ever sees TwoUp,
     * because parseFromSpeed has already turned any unlisted speed into Default.
     */
    private fun getFollowingNavigationSpeed(currentSpeed: Speed): Speed {
        return when (currentSpeed) {
            Speed.Default -> Speed.OneUp
            Speed.OneUp -> Speed.TwoUp
            else -> Speed.Default
        }
    }

    /**
     * Writes into the given bundle and returns that same instance. The action's extras are
     * therefore the action args plus the two display flags and the current preset's large icon.
     */
    private fun addExtras(bundle: Bundle, currentSpeed: Speed): Bundle {
        bundle.putShowActionOnStandardNotification(showOnStandardNotification)
        bundle.putShowActionOnPlayerExpandedBottom(showInPlayerExtandedBottom)
        bundle.putInt(
            "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_PLAYER_ICON_RES_ID",
            currentSpeed.iconLargeResId
        )
        return bundle
    }

    override fun onCustomAction(
        action: String,
        mediaId: String?,
        mediaBrowserId: String?,
        extras: Bundle?,
        playableItem: PlayableItem
    ) {

    }

    /**
     * Each faster preset pairs its speed with a slightly lowered pitch, while Default keeps 1f for
     * both.
     */
    private sealed class Speed(
        val speed: Float = 1f,
        val pitch: Float = 1f,
        @StringRes val labelResId: Int,
        @DrawableRes val iconResId: Int,
        @DrawableRes val iconLargeResId: Int
    ) {
        companion object {
            /**
             * Matches by exact Float equality, so only 1.25f and 1.5f select a faster preset. Null
             * or any other value, such as 2.0f, falls back to Default, whose next step is OneUp.
             */
            fun parseFromSpeed(speed: Float?): Speed {
                return when (speed) {
                    OneUp.speed -> OneUp
                    TwoUp.speed -> TwoUp
                    else -> Default
                }
            }
        }

        object Default : Speed(
            labelResId = R.string.action_speed_default,
            iconResId = R.drawable.ic_action_speed_default,
            iconLargeResId = R.drawable.ic_action_speed_default_large
        )

        object OneUp : Speed(
            speed = 1.25f,
            pitch = 0.98f,
            labelResId = R.string.action_speed_1_25,
            iconResId = R.drawable.ic_action_speed_1_25,
            iconLargeResId = R.drawable.ic_action_speed_1_25_large
        )

        object TwoUp : Speed(
            speed = 1.5f,
            pitch = 0.96f,
            labelResId = R.string.action_speed_1_5,
            iconResId = R.drawable.ic_action_speed_1_5,
            iconLargeResId = R.drawable.ic_action_speed_1_5_large
        )
    }
}
