package com.talviren.player.view.binder.model

import android.graphics.drawable.Drawable

/**
 * [QueueDto] builder for a list of [QueueDto.ItemDto], like a list builder.
 */
class QueueDtoBuilder {
    /**
     * @see [QueueDto.title].
     */
    var title: CharSequence? = ""

    /**
     * Entries keep the order they were added in, so sections and items interleave exactly as
     * listed. Duplicates are kept, since ArrayList.add always returns true. With no add call,
     * build() still yields a QueueDto with an empty list. build() passes this list itself, not a
     * copy made here, so add calls after build() on the same builder change the list handed to
     * that QueueDto.
     */
    private val items: MutableList<QueueDto.ItemDto> = ArrayList()

    /**
     * @return created [QueueDto] from current configuration.
     */
    internal fun build(): QueueDto = QueueDto(title ?: "", items)

    /**
     * @see [MutableList.add].
     */
    fun add(item: QueueDto.ItemDto): Boolean = items.add(item)

    /**
     * Add a section element.
     *
     * @param section the section element to add.
     * @see [MutableList.add].
     */
    fun addSection(section: QueueDto.ItemDto.Section) = add(section)

    /**
     * Add a section element with the parameters to create one.
     *
     * @param title the title of the section.
     * @param subTitle the subtitle of the section.
     * @see [addSection].
     * @see [MutableList.add].
     */
    fun addSection(title: CharSequence, subTitle: CharSequence): Boolean =
        addSection(QueueDto.ItemDto.Section(title, subTitle))

    /**
     * Add an item element.
     *
     * @param item the item element to add.
     * @see [MutableList.add].
     */
    fun addItem(item: QueueDto.ItemDto.Item) = add(item)

    /**
     * Add an item element with parameters to create one.
     *
     * @param queueId The ID of the item in the queue.
     * @param mediaId The ID of the item in the media library.
     * @param title The title of the item.
     * @param subtitle The subtitle of the item.
     * @param artUri The URI of the art to display for the item. Can be null.
     * @param isClickable Whether the item is clickable.
     * @param isSwipeableToDelete Whether the item can be swiped to be deleted.
     * @param isDraggable Whether the item can be dragged to be reordered.
     * @param showSeparator Whether a separator will be displayed at the end of the item.
     * @param rightIconDrawable The drawable of the right icon. Can be null.
     * @param rightIconText The text of the right icon. Can be null.
     * @see [addItem].
     * @see [QueueDto.ItemDto.Item].
     * @see [MutableList.add].
     */
    fun addItem(
        queueId: Long,
        mediaId: String,
        title: CharSequence,
        subtitle: CharSequence,
        artUri: String? = null,
        isClickable: Boolean = true,
        isSwipeableToDelete: Boolean = true,
        isDraggable: Boolean = true,
        showSeparator: Boolean = true,
        rightIconDrawable: Drawable? = null,
        rightIconText: String? = null
    ) = addItem(
        QueueDto.ItemDto.Item(
            queueId, mediaId, title, subtitle, artUri, isClickable,
            isSwipeableToDelete, isDraggable, showSeparator, rightIconDrawable, rightIconText
        )
    )

    /**
     * @see [MutableList.addAll].
     */
    fun addItems(items: List<QueueDto.ItemDto>): Boolean = this.items.addAll(items)
}
