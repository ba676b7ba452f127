package com.talviren.player.view

import android.os.Bundle
import androidx.appcompat.widget.PopupMenu
import com.talviren.player.view.binder.model.OptionalAction
import com.talviren.player.view.extension.join

/**
 * Updates the [PopupMenu] with the custom actions.
 *
 * @param playerView The player view use to notify the [com.talviren.player.view.listener.OnExpandedActionListener].
 * @param extras The extra used for the custom action.
 */
internal class CustomActionMenuBinder(
    private val playerView: ExpandedPlayerView,
    private val extras: Bundle
) : (PopupMenu, List<OptionalAction.Custom>) -> Unit {
    override fun invoke(popupMenu: PopupMenu, customActions: List<OptionalAction.Custom>) {
        // The menu is cleared first so that binding again does not add a second copy of each item.
        popupMenu.menu.clear()
        if (customActions.isEmpty()) {
            // With no actions, the old click listener is removed so it cannot index into a
            // previous list.
            popupMenu.setOnMenuItemClickListener(null)
            return
        }
        // Each item's id and order are set to its list index. The click listener relies on order
        // to find the matching action.
        customActions.forEachIndexed { index, item ->
            popupMenu.menu.add(-1, index, index, item.label)
        }
        popupMenu.setOnMenuItemClickListener { menuItem ->
            customActions[menuItem.order].let {
                playerView.actionListener?.onCustomActionClick(
                    it.action,
                    it.extras.join(extras)
                )
            }
            true
        }
    }
}
