package com.talviren.player.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * [View.OnClickListener] for the additional menu in the [ExpandedPlayerView].
 *
 * @param moreActionPopMenu The [PopupMenu] containing the custom actions
 * @param playerView The player view use to notify the [com.talviren.player.view.listener.OnExpandedActionListener].
 * @param customActionMenuBinder The binder of the custom actions menu
 * @param customActionImageBinder The binder of the custom action images
 * @param extras The extra used for the custom action.
 */
internal class MoreActionClickListener(
    private val moreActionPopMenu: PopupMenu,
    private val playerView: ExpandedPlayerView,
    private val customActionMenuBinder: CustomActionMenuBinder,
    private val customActionImageBinder: CustomActionImageBinder,
    private val extras: Bundle
) : View.OnClickListener {
    /**
     * Opening the menu always also notifies the listener, using the fixed more-action id and this
     * listener's extras. Nothing is sent when no action listener is set.
     */
    override fun onClick(v: View) {
        moreActionPopMenu.show()
        playerView.actionListener?.onCustomActionClick("com.talviren.player.action.expanded.CUSTOM_ACTION_MORE", extras)
    }
}
