/*
 * Builds the queue list model shown by the player view from a media session's queue items,
 * playback state and session flags. The list starts at the active item, which is mapped plainly;
 * each later item may be preceded by a section header when its section title changes. Items whose
 * media id is missing are dropped instead of failing the whole list. Drawables and labels are
 * resolved lazily from the context on first use and then reused for every item.
 */
package com.talviren.player.view.autobinder.mapper

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.talviren.player.view.R
import com.talviren.player.view.autobinder.extension.addNonNull
import com.talviren.player.view.autobinder.extension.getQueueItemSectionSubTitle
import com.talviren.player.view.autobinder.extension.getQueueItemSectionTitle
import com.talviren.player.view.autobinder.extension.isPaused
import com.talviren.player.view.autobinder.extension.isPlaying
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.binder.model.queue

/**
 * Maps [MediaSessionCompat.QueueItem] data to a [QueueDto]
 * instance.
 *
 * @param context context used to retrieve string resources.
 * @param logEnable print logs enable.
 */
class QueueMapper(
    private val context: Context,
    private val logEnable: Boolean = false,
) {

    /**
     * Resolved once on first access, so every playing row gets this same drawable instance.
     */
    private val playingAnimatedDrawable by lazy {
        AnimatedVectorDrawableCompat
            .create(context, R.drawable.pv_ic_avd_equalizer)
    }
    private val pausedDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.pv_ic_paused)
    }
    private val dragDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.pv_ic_drag)
    }
    private val playerStateInProgressLabel by lazy {
        context.getString(R.string.pv_queue_item_player_state_in_progress_label)
    }
    private val playerStatePausedLabel by lazy {
        context.getString(R.string.pv_queue_item_player_state_paused_label)
    }

    /**
     * Generates a [QueueDto] object from the received data.
     *
     * @param title the title of the queue.
     * @param items the items currently contained in the queue.
     * @param playbackState the playback state. This is useful to retrieve the current item.
     * @param sessionFlags the media session flags value.
     *
     * @return the mapped [QueueDto] object.
     */
    fun from(
        title: CharSequence?,
        items: List<QueueItem>?,
        playbackState: PlaybackStateCompat?,
        sessionFlags: Long?,
    ): QueueDto = queue {
        // The label is needed because the parameter named title shadows the builder's title
        // property.
        this@queue.title = title ?: EMPTY
        addItems(buildItemList(items, playbackState, sessionFlags))
    }

    private fun buildItemList(
        queueItems: List<QueueItem>?,
        playbackState: PlaybackStateCompat?,
        sessionFlags: Long?,
    ): List<QueueDto.ItemDto> {
        if (queueItems == null) {
            return emptyList()
        }
        // Drops items before the active one, e.g. five items with the active id at index 2 keep
        // indices 2 to 4; with no match or a null playback state the whole queue is kept.
        val filteredList = queueItems
            .withIndex()
            .firstOrNull { it.value?.queueId == playbackState?.activeQueueItemId }
            ?.index
            ?.let { index -> queueItems.subList(index, queueItems.size) }
            ?: queueItems

        val canDragItems = sessionHandlesQueueCommands(sessionFlags)
        // Tracks the previous item's section title so a header is emitted only when the title
        // changes, e.g. titles A, A, B give headers before the first A and before B.
        var lastSectionTitle: CharSequence? = null
        return buildList {
            filteredList.withIndex().forEach { (index, item) ->
                when {
                    // The active item gets no header, drag handle or separator, and it does not
                    // update the last section title.
                    index == 0 -> {
                        // we don't display the section for the current item in the queue
                        addNonNull(
                            mapItem(
                                mediaQueueItem = item,
                                playbackState = playbackState,
                                showDrag = false,
                                showSeparator = false,
                            ),
                        )
                    }
                    else -> {
                        val description = item.description
                        val sectionTitle = description.extras.getQueueItemSectionTitle()
                        // A null or empty title adds no header, but it still becomes the last
                        // title below, so a following item with a non-empty title gets its header
                        // again.
                        if (!sectionTitle.isNullOrEmpty() &&
                            sectionTitle != lastSectionTitle
                        ) {
                            val sectionSubtitle = description.extras.getQueueItemSectionSubTitle()
                                .orEmpty()
                            add(
                                QueueDto.ItemDto.Section(
                                    title = sectionTitle,
                                    subTitle = sectionSubtitle,
                                ),
                            )
                        }
                        addNonNull(
                            mapItem(
                                mediaQueueItem = item,
                                playbackState = playbackState,
                                showDrag = canDragItems,
                                showSeparator = index + 1 != filteredList.size
                            ),
                        )

                        lastSectionTitle = sectionTitle
                    }
                }
            }
        }
    }

    private fun mapItem(
        mediaQueueItem: QueueItem,
        playbackState: PlaybackStateCompat?,
        showDrag: Boolean,
        showSeparator: Boolean,
    ): QueueDto.ItemDto.Item? {
        // requireNotNull throws IllegalArgumentException for a missing media id, which the catch
        // turns into null so the caller skips the item.
        return try {
            val isPlaying = mediaQueueItem.isPlaying(playbackState)
            val isPaused = mediaQueueItem.isPaused(playbackState)
            val description = mediaQueueItem.description
            QueueDto.ItemDto.Item(
                queueId = mediaQueueItem.queueId,
                mediaId = requireNotNull(description.mediaId),
                title = description.title ?: EMPTY,
                subtitle = description.subtitle ?: EMPTY,
                artUri = description.iconUri?.toString(),
                isDraggable = showDrag,
                isSwipeableToDelete = showDrag,
                showSeparator = showSeparator,
                rightIconDrawable = when {
                    // Priority is playing, then paused, then drag handle, so a draggable row in
                    // progress shows the equalizer rather than the drag icon.
                    isPlaying -> playingAnimatedDrawable
                    isPaused -> pausedDrawable
                    showDrag -> dragDrawable
                    else -> null
                },
                rightIconText = when {
                    isPlaying -> playerStateInProgressLabel
                    isPaused -> playerStatePausedLabel
                    else -> null
                },
            )
        } catch (e: IllegalArgumentException) {
            // Logging is optional, but the failing item is always dropped either way.
            if (logEnable.not()) return null
            Log.w(LOG_TAG, "Error when mapping queue item from mediaSession=$mediaQueueItem", e)
            null
        }
    }

    /**
     * A null flags value counts as zero, so items are not draggable unless the queue-commands bit
     * is set.
     */
    private fun sessionHandlesQueueCommands(sessionFlags: Long?): Boolean =
        ((sessionFlags ?: 0L) and MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS.toLong()) != 0L

    companion object {

        private val LOG_TAG = QueueMapper::class.java.simpleName
        private const val EMPTY = ""
    }
}
