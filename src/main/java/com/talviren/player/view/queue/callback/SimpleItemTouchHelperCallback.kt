/*
 * Connects an ItemTouchHelper to the queue list. It decides which rows may move, reports drag
 * steps and finished swipes to the ItemTouchHelperAdapter, and draws the swipe itself. Only
 * QueueItemViewHolder rows can be dragged, and only those marked swipeable can be swiped; every
 * other holder gets empty movement flags. Rows that implement ItemTouchHelperViewHolder are told
 * when a gesture picks them up and when it ends.
 */
package com.talviren.player.view.queue.callback

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talviren.player.view.queue.listener.ItemTouchHelperViewHolder
import com.talviren.player.view.queue.viewholder.QueueItemViewHolder

/**
 * Drags queue items vertically (started from the row's drag handle, not by long press) and
 * swipes away the swipeable ones, sliding only their foreground over the delete background.
 */
internal class SimpleItemTouchHelperCallback(
    private val adapter: ItemTouchHelperAdapter
) : ItemTouchHelper.Callback() {

    /**
     * Receives the results: onItemMoved each time the dragged row passes another, and onItemSwiped
     * once a swipe completes. ItemTouchHelper does not change the adapter's data, so these
     * callbacks must do that and notify the list.
     */
    interface ItemTouchHelperAdapter {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * A drag starts only when something calls ItemTouchHelper.startDrag, because the long-press
     * gesture is turned off.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Holders of any other type can be neither dragged nor swiped.
        if (viewHolder !is QueueItemViewHolder) return makeMovementFlags(0, 0)
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Swiping works in both horizontal directions, but only for holders whose isSwipeable is
        // true.
        val swipeFlags = if (viewHolder.isSwipeable) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Refuses a move over a non-queue holder, so queue rows never swap places with other rows.
        if (target !is QueueItemViewHolder) return false
        adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemSwiped(viewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When a gesture ends, the idle state arrives with a null holder, so only drag or swipe
        // starts reach onItemSelected; clearView handles the end.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * onChildDraw moves only the foreground during a swipe and does not call super, so that offset
     * is reset here before the holder is reused. onItemClear is called last, after super.clearView
     * has reset the item view.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? QueueItemViewHolder)?.foregroundLayout?.translationX = 0f
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // During a swipe only the foreground slides by dX and the row's background stays in place.
        // Drags and non-queue holders use the default drawing, which moves the whole row.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder is QueueItemViewHolder) {
            viewHolder.foregroundLayout.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
