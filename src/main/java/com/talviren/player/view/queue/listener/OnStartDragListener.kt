package com.talviren.player.view.queue.listener

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Listener to use for initiating a drag/drop mode.
 *
 */
internal interface OnStartDragListener {

    /**
     *
     * Called when a RecyclerView.ViewHolder has been originated from a drag/drop item.
     *
     * @param viewHolder The RecyclerView.ViewHolder instance concerned by the drag/drop.
     */
    fun startDrag(
        viewHolder: RecyclerView.ViewHolder,
    )
}
