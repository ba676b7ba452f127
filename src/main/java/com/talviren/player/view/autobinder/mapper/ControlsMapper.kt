/*
 * Turns a media session PlaybackStateCompat plus cast and queue flags into a ControlsDto through
 * the controls builder. The main button is chosen from the raw playback state code. The optional
 * action list is built in order: first a set that depends on whether the state is AOD, live
 * timeshiftable or neither, then one Custom entry per custom action that carries an action string.
 */
package com.talviren.player.view.autobinder.mapper

import android.support.v4.media.session.PlaybackStateCompat

import com.talviren.player.view.autobinder.extension.hasActionNextAvailable
import com.talviren.player.view.autobinder.extension.hasActionPreviousAvailable
import com.talviren.player.view.autobinder.extension.isAod
import com.talviren.player.view.autobinder.extension.isAodTimeshift
import com.talviren.player.view.autobinder.extension.isLiveTimeshiftable
import com.talviren.player.view.autobinder.extension.isPlayingDelayedInLiveTimeshiftable
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.ControlsDto.MainActionButton
import com.talviren.player.view.binder.model.ControlsDtoBuilder
import com.talviren.player.view.binder.model.OptionalAction
import com.talviren.player.view.binder.model.controls

internal object ControlsMapper {

    fun from(
        state: PlaybackStateCompat,
        castEnable: Boolean,
        controlQueueEnable: Boolean
    ): ControlsDto {
        return controls {
            mainActionButton = getMainActionButton(state)
            enableCastButton = castEnable
            addOptionalActions(state, controlQueueEnable = controlQueueEnable)
        }
    }

    /**
     * Only PLAYING and BUFFERING get special buttons; every other state code, such as paused,
     * stopped or error, maps to Play.
     */
    internal fun getMainActionButton(state: PlaybackStateCompat): ControlsDto.MainActionButton =
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> getPlayingMainAction(state.isAod(), state.isLiveTimeshiftable())
            PlaybackStateCompat.STATE_BUFFERING -> MainActionButton.StopLoading
            else -> MainActionButton.Play
        }

    /**
     * Playing AOD or timeshiftable content gets Pause; any other playing stream gets Stop, so
     * isAod false with isTimeshiftable false yields Stop.
     */
    private fun getPlayingMainAction(isAod: Boolean, isTimeshiftable: Boolean): ControlsDto.MainActionButton =
        if (isAod || isTimeshiftable) {
            MainActionButton.Pause
        } else {
            MainActionButton.Stop
        }

    internal fun ControlsDtoBuilder.addOptionalActions(playbackState: PlaybackStateCompat, controlQueueEnable: Boolean) {
        when {
            // isAod is checked first, so a state for which both isAod and isLiveTimeshiftable hold
            // gets the AOD actions.
            playbackState.isAod() -> addActionsForAod(playbackState, controlQueueEnable)
            playbackState.isLiveTimeshiftable() -> addActionsForLiveTimeshiftable(playbackState)
            else -> addActionsByDefault(playbackState)
        }

        // Custom actions whose action is null are dropped by returning null from the mapNotNull
        // lambda; the rest keep their name, icon and extras and are added after the type-specific
        // actions.
        playbackState.customActions.mapNotNull {
            OptionalAction.Custom(
                action = it.action ?: return@mapNotNull null,
                label = it.name,
                iconResId = it.icon,
                extras = it.extras
            )
        }.forEach {
            add(it)
        }
    }

    private fun ControlsDtoBuilder.addActionsByDefault(playbackState: PlaybackStateCompat) {
        add(if (playbackState.hasActionPreviousAvailable()) OptionalAction.Previous else OptionalAction.PreviousDisable)
        add(if (playbackState.hasActionNextAvailable()) OptionalAction.Next else OptionalAction.NextDisable)
    }

    private fun ControlsDtoBuilder.addActionsForAod(playbackState: PlaybackStateCompat, controlQueueEnable: Boolean) {
        // Timeshifted AOD shows Replay in place of Previous and Next; both branches then add
        // Backward, Forward and a Queue entry, so a non-timeshift AOD gets five actions before any
        // custom ones.
        if (playbackState.isAodTimeshift()) {
            add(OptionalAction.Replay)
        } else {
            add(if (playbackState.hasActionPreviousAvailable()) OptionalAction.Previous else OptionalAction.PreviousDisable)
            add(if (playbackState.hasActionNextAvailable()) OptionalAction.Next else OptionalAction.NextDisable)
        }
        add(OptionalAction.Backward)
        add(OptionalAction.Forward)
        add(if (controlQueueEnable) OptionalAction.Queue else OptionalAction.QueueDisable)
    }

    private fun ControlsDtoBuilder.addActionsForLiveTimeshiftable(playbackState: PlaybackStateCompat) {
        add(OptionalAction.Backward)
        add(OptionalAction.Replay)

        // Forward and ReturnToLive are only offered while playing behind the live point; otherwise
        // Forward is shown disabled and no ReturnToLive is added.
        if (playbackState.isPlayingDelayedInLiveTimeshiftable()) {
            add(OptionalAction.Forward)
            add(OptionalAction.ReturnToLive)
        } else {
            add(OptionalAction.ForwardDisable)
        }
    }
}
