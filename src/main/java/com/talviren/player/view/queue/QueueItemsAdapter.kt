/*
 * Shows a queue as a RecyclerView list that mixes section headers and playable items, all held in
 * one backing list. setData replaces that list and dispatches DiffUtil updates. Each entry's view
 * type picks a section or item view holder, built with the appearance, image loader, drag listener
 * and action listener. The item-touch callback calls onItemMoved and onItemSwiped, which edit the
 * list directly and notify the adapter; a swipe on a queue item reports its media id to the
 * listener.
 */
package com.talviren.player.view.queue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.R
import com.talviren.player.view.binder.model.QueueAppearanceDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.extension.getQueueItemMediaIdTag
import com.talviren.player.view.listener.OnQueueActionListener
import com.talviren.player.view.queue.callback.SimpleItemTouchHelperCallback
import com.talviren.player.view.queue.listener.OnStartDragListener
import com.talviren.player.view.queue.viewholder.QueueItemViewHolder
import com.talviren.player.view.queue.viewholder.SectionViewHolder


/**
 * Queue items adapter.
 */
internal class QueueItemsAdapter(
    var imageLoader: ImageLoader?,
    var queueAppearance: QueueAppearanceDto,
    var actionListener: OnQueueActionListener?,
    private val onStartDragListener: OnStartDragListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * Sole source for count, view type and binding, so every change to it must be paired with the
     * matching notify call.
     */
    private val items = mutableListOf<QueueDto.ItemDto>()

    /**
     * Holders capture imageLoader, queueAppearance and actionListener at creation, so later
     * changes to these properties reach only holders created afterwards; an unknown view type gets
     * an empty placeholder View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_SECTION -> SectionViewHolder(
                queueAppearance,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_queue_section, parent, false),
            )
            TYPE_ITEM -> QueueItemViewHolder(
                queueAppearance,
                imageLoader,
                onStartDragListener,
                actionListener,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_queue_item, parent, false),
            )
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's adapterPosition rather than position, and skips binding when it is out
        // of range, for example -1 while the holder has no position.
        if (holder.adapterPosition !in 0 until itemCount) {
            return
        }
        // The safe casts leave a holder unbound when its entry is of the other subtype.
        when (holder) {
            is SectionViewHolder -> {
                (items[holder.adapterPosition] as? QueueDto.ItemDto.Section)?.let {
                    holder.bind(it)
                }
            }
            is QueueItemViewHolder -> {
                (items[holder.adapterPosition] as? QueueDto.ItemDto.Item)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is QueueDto.ItemDto.Section -> TYPE_SECTION
            is QueueDto.ItemDto.Item -> TYPE_ITEM
        }
    }

    @Synchronized
    fun setData(newItems: List<QueueDto.ItemDto>) {
        // The callback reads the same list object that is cleared below, so the diff must be
        // computed before the list is replaced.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            DataDiffCallback(
                oldItems = items, // The old version of your model
                newItems = newItems, // The new version of your model
            ),
        )
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Example: with [A, B, C, D], moving 1 to 3 removes B to give [A, C, D], then inserts it at 3
     * to give [A, C, D, B].
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Removing and reinserting matches notifyItemMoved for any distance, not only adjacent rows.
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder) {
        // The row is removed from the list and the adapter is notified before the listener is
        // told; a section holder or a view without a media id tag stops there with no callback.
        items.removeAt(viewHolder.adapterPosition)
        notifyItemRemoved(viewHolder.adapterPosition)
        val mediaId = (viewHolder as? QueueItemViewHolder)?.itemView?.getQueueItemMediaIdTag()
            ?: return
        actionListener?.onQueueItemDelete(mediaId)
    }

    private class DataDiffCallback(
        private val newItems: List<QueueDto.ItemDto>,
        private val oldItems: List<QueueDto.ItemDto>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Entries match when they share a class and a mediaId; two Sections both cast to null,
            // so any two sections count as the same entry.
            return oldItems[oldItemPosition]::class.java == newItems[newItemPosition]::class.java && (oldItems[oldItemPosition] as? QueueDto.ItemDto.Item)?.mediaId == (newItems[newItemPosition] as? QueueDto.ItemDto.Item)?.mediaId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares with ==; for a matched pair, false makes DiffUtil report that row as
            // changed so it is rebound.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder to choose the holder.
         */
        const val TYPE_SECTION = 1
        const val TYPE_ITEM = 2
    }
}
