package com.talviren.player.view.queue.listener

/**
 * A view holder told when the ItemTouchHelper picks it up for a drag or swipe, and when it lets go.
 */
internal interface ItemTouchHelperViewHolder {

    fun onItemSelected()

    fun onItemClear()
}
