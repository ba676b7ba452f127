/*
 * Describes a queue for display as a title plus an ordered list that mixes section headers with
 * entries carrying ids, text, optional art and row flags.
 */
package com.talviren.player.view.binder.model

import android.graphics.drawable.Drawable

data class QueueDto(
    val title: CharSequence,
    val items: List<ItemDto>
) {

    /**
     * Sealed, so a `when` over ItemDto must cover only Section and Item.
     */
    sealed class ItemDto {

        data class Section(
            val title: CharSequence,
            val subTitle: CharSequence
        ) : ItemDto()

        /**
         * All four behavior flags default to true, so callers pass false to disable one.
         */
        data class Item(
            val queueId: Long,
            val mediaId: String,
            val title: CharSequence,
            val subtitle: CharSequence,
            val artUri: String?,
            val isClickable: Boolean = true,
            val isSwipeableToDelete: Boolean = true,
            val isDraggable: Boolean = true,
            val showSeparator: Boolean = true,
            val rightIconDrawable: Drawable?,
            val rightIconText: String?
        ) : ItemDto()
    }
}
