/*
 * Carries the styling for a queue screen as twelve Ints: text appearance resources for the
 * toolbar, section and item text, and colors for icons, separators, backgrounds and the close
 * button.
 */
package com.talviren.player.view.binder.model

data class QueueAppearanceDto(
    val toolbarTitleTextAppearanceRes: Int,
    val queueSectionTitleTextAppearanceRes: Int,
    val queueSectionSubTitleTextAppearanceRes: Int,
    val queueItemTitleTextAppearanceRes: Int,
    val queueItemTitleHighlightedTextAppearanceRes: Int,
    val queueItemSubTitleTextAppearanceRes: Int,
    val queueItemDeleteTextAppearanceRes: Int,
    val queueItemRightIconColor: Int,
    val queueItemSeparatorIconColor: Int,
    val backgroundColor: Int,
    val backgroundSwipeToDeleteColor: Int,
    val closeButtonIconColor: Int
)
