/*
 * Builds the favorite toggle that a media session shows as a custom action, and sends its clicks
 * back to the host. getAction reads the favorite flags in the PlayableItem's extras to decide
 * whether an action exists and whether it offers adding or removing. buildExtras attaches the
 * per-surface display flags to that action. onCustomAction turns the chosen action id back into
 * the onClick callback, passing the target favorite state.
 */
package com.talviren.player.action.plugins.favorite

import android.content.res.Resources
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.talviren.player.action.PlayerActionData
import com.talviren.player.action.plugins.R
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnPlayerCollapsed
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnPlayerExpandedFeatures
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnPlayerIconTintPrimary
import com.talviren.player.action.plugins.favorite.extension.putShowActionOnStandardNotification
import com.talviren.player.provider.implementation.action.CustomActionPlugin
import com.talviren.player.provider.implementation.model.PlayableItem

/**
 * The three show flags are fixed per instance and copied into every action's extras; with the
 * defaults, the action is requested only in the expanded player's features area.
 */
class FavoriteCustomActionPlugin(
    private val resources: Resources,
    private val showOnStandardNotification: Boolean = false,
    private val showInPlayerCollapsed: Boolean = false,
    private val showInPlayerExpandedFeatures: Boolean = true,
    private val onClick: (item: PlayableItem, isFavorite: Boolean) -> Unit
) : CustomActionPlugin() {

    override fun getAction(
        playableItem: PlayableItem,
        playerActionData: PlayerActionData
    ): PlaybackStateCompat.CustomAction? {
        // When the extras are null the let block is skipped, so the result is null and no action
        // is offered.
        return playableItem.extras?.let { extras ->
            if (!extras.isActionFavoriteAvailable()) {
                // This is a non-local return from getAction itself, not just from the let lambda.
                return null
            }

            // An item already marked favorite gets the remove action with the filled icon and
            // primary tint; any other item gets the add action with the outline icon and no tint.
            val isIconTintPrimary = extras.isActionFavoriteIsFavorite()

            if (isIconTintPrimary) {
                PlaybackStateCompat.CustomAction.Builder(
                    CUSTOM_ACTION_REMOVE_FAVORITE,
                    resources.getString(R.string.action_favorite_remove),
                    R.drawable.ic_action_favorite_on
                )
                    .setExtras(buildExtras(isIconTintPrimary))
                    .build()
            } else {
                PlaybackStateCompat.CustomAction.Builder(
                    CUSTOM_ACTION_ADD_FAVORITE,
                    resources.getString(R.string.action_favorite_add),
                    R.drawable.ic_action_favorite_off
                )
                    .setExtras(buildExtras(isIconTintPrimary))
                    .build()
            }
        }
    }

    override fun onCustomAction(
        action: String,
        mediaId: String?,
        mediaBrowserId: String?,
        extras: Bundle?,
        playableItem: PlayableItem
    ) {
        // Add passes true and remove passes false as the new favorite state, and any other id is
        // ignored; nothing here updates the item's extras.
        when (action) {
            CUSTOM_ACTION_ADD_FAVORITE -> onClick(playableItem, true)
            CUSTOM_ACTION_REMOVE_FAVORITE -> onClick(playableItem, false)
        }
    }

    /**
     * A fresh Bundle is made per call, so no two actions share extras.
     */
    private fun buildExtras(isIconTintPrimary: Boolean): Bundle {
        return Bundle().apply {
            putShowActionOnStandardNotification(showOnStandardNotification)
            putShowActionOnPlayerExpandedFeatures(showInPlayerExpandedFeatures)
            putShowActionOnPlayerCollapsed(showInPlayerCollapsed)
            putShowActionOnPlayerIconTintPrimary(isIconTintPrimary)
        }
    }

    companion object {
        const val CUSTOM_ACTION_ADD_FAVORITE =
            "com.talviren.player.action.plugins.favorite.CUSTOM_ACTION_ADD_FAVORITE"
        const val CUSTOM_ACTION_REMOVE_FAVORITE =
            "com.talviren.player.action.plugins.favorite.CUSTOM_ACTION_REMOVE_FAVORITE"
        /**
         * The favorite extensions read and write these keys; an item needs the available key set
         * to true before getAction returns anything.
         */
        const val PLAYABLE_ITEM_EXTRA_IS_AVAILABLE_KEY =
            "com.talviren.player.action.plugins.favorite.PLAYABLE_ITEM_EXTRA_IS_AVAILABLE_KEY"
        const val PLAYABLE_ITEM_EXTRA_IS_FAVORITE_KEY =
            "com.talviren.player.action.plugins.favorite.PLAYABLE_ITEM_EXTRA_IS_FAVORITE_KEY"
    }
}
