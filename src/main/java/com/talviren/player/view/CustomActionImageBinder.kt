package com.talviren.player.view

import android.os.Bundle
import android.widget.ImageView
import com.talviren.player.view.binder.model.OptionalAction
import com.talviren.player.view.extension.bindWithCustomAction
import com.talviren.player.view.extension.join

/**
 * Binds a custom action to an [ImageView].
 *
 * @param playerView The player view use to notify the [com.talviren.player.view.listener.OnExpandedActionListener].
 * @param extras The extra used for the custom action.
 */
internal class CustomActionImageBinder(
    private val playerView: ExpandedPlayerView,
    private val extras: Bundle
) : (ImageView?, OptionalAction.Custom) -> Unit {
    override fun invoke(view: ImageView?, customAction: OptionalAction.Custom) {
        // The tint and enabled colours are read from the expanded appearance on each bind, so a
        // changed appearance applies at the next bind. A click sends the action id with both
        // bundles joined.
        view.bindWithCustomAction(
            customAction,
            playerView.expandedAppearance.actionTintPrimaryColor,
            playerView.expandedAppearance.actionEnableColor
        ) { optionalAction ->
            playerView.actionListener?.onCustomActionClick(
                optionalAction.action,
                optionalAction.extras.join(extras)
            )
        }
    }
}
