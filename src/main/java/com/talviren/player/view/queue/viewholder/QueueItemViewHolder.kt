/*
 * Holds the views of one queue row. Their styles are set once from the appearance settings when
 * the holder is built, and bind refills them for each item as the RecyclerView reuses the holder.
 * bind also stores the item's media id as a tag on the row. The click listener set up in init
 * reads that tag back to report the clicked item to the action listener. Touching the right icon
 * of a draggable item hands this holder to the drag listener. An animated right icon is kept
 * looping by a per-holder callback, which bind starts or stops on each rebind.
 */
package com.talviren.player.view.queue.viewholder

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.R
import com.talviren.player.view.binder.model.QueueAppearanceDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.extension.getQueueItemMediaIdTag
import com.talviren.player.view.extension.setAppearance
import com.talviren.player.view.extension.setQueueItemMediaIdTag
import com.talviren.player.view.extension.setTextElseGone
import com.talviren.player.view.listener.OnQueueActionListener
import com.talviren.player.view.queue.listener.ItemTouchHelperViewHolder
import com.talviren.player.view.queue.listener.OnStartDragListener

/**
 *
 *  [RecyclerView.ViewHolder] representing queue item data
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class QueueItemViewHolder(
    private val queueAppearance: QueueAppearanceDto,
    private val imageLoader: ImageLoader?,
    private val onStartDragListener: OnStartDragListener,
    private val actionListener: OnQueueActionListener?,
    itemView: View,
) : RecyclerView.ViewHolder(itemView),
    ItemTouchHelperViewHolder {

    val foregroundLayout: ConstraintLayout =
        itemView.findViewById(R.id.queue_item_foreground_constraintlayout)

    private val backgroundSwipeToDeleteLayout: FrameLayout =
        itemView.findViewById(R.id.queue_item_background_framelayout)

    private val artImageView: ImageView = itemView.findViewById(R.id.queue_item_art_imageview)

    private val titleTextView: TextView = itemView.findViewById(R.id.queue_item_title_textview)

    private val subtitleTextView: TextView = itemView.findViewById(R.id.queue_item_subtitle_textview)

    private val rightTextView: TextView = itemView.findViewById(R.id.queue_item_right_textview)

    private val deleteTextView: TextView = itemView.findViewById(R.id.queue_item_delete_textview)

    private val separatorImageView: ImageView = itemView.findViewById(R.id.queue_item_separator)

    /**
     * False until the first bind, then copied from each bound item. It is public so code outside
     * the holder can read whether this row may be swiped away.
     */
    var isSwipeable = false

    init {
        backgroundSwipeToDeleteLayout.setBackgroundColor(queueAppearance.backgroundSwipeToDeleteColor)
        foregroundLayout.setBackgroundColor(queueAppearance.backgroundColor)
        separatorImageView.setBackgroundColor(queueAppearance.queueItemSeparatorIconColor)
        titleTextView.setAppearance(queueAppearance.queueItemTitleTextAppearanceRes)
        subtitleTextView.setAppearance(queueAppearance.queueItemSubTitleTextAppearanceRes)
        rightTextView.setAppearance(queueAppearance.queueItemSubTitleTextAppearanceRes)
        rightTextView.setTextColor(queueAppearance.queueItemRightIconColor)
        deleteTextView.setAppearance(queueAppearance.queueItemDeleteTextAppearanceRes)

        // The listener is set once here rather than in bind. Because it reads the media id tag
        // that bind writes, it reports the item the row currently shows, and it does nothing when
        // the tag read gives null.
        itemView.setOnClickListener { view ->
            view.getQueueItemMediaIdTag()?.let { mediaId ->
                actionListener?.onQueueItemClick(mediaId)
            }
        }
    }

    override fun onItemSelected() {
        separatorImageView.visibility = View.INVISIBLE
    }

    override fun onItemClear() {
        separatorImageView.visibility = View.VISIBLE
    }

    /**
     *
     * Bind QueueDto's model data to view parts.
     *
     * @param dto The item dto.
     *
     */
    fun bind(dto: QueueDto.ItemDto.Item) {
        itemView.run {
            // Both flags are reapplied on every bind, because a reused holder still carries the
            // previous item's values.
            isClickable = dto.isClickable
            isSwipeable = dto.isSwipeableToDelete
        }

        titleTextView.setTextElseGone(dto.title)
        // Clickable items get the highlighted title style and others the plain one. Both branches
        // are needed because the holder may last have shown the other kind.
        titleTextView.setAppearance(
            if (dto.isClickable) queueAppearance.queueItemTitleHighlightedTextAppearanceRes else
                queueAppearance.queueItemTitleTextAppearanceRes,
        )
        subtitleTextView.setTextElseGone(dto.subtitle)
        // The tint is applied to the drawable instance held by the dto itself.
        dto.rightIconDrawable?.setTint(queueAppearance.queueItemRightIconColor)
        // The icon goes in the top slot, so it is drawn above rightIconText rather than beside it.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            dto.rightIconDrawable,
            null,
            null,
        )
        // Loop the right icon animation when it is animatable
        if (dto.rightIconDrawable?.shouldAnimate() == true) {
            // Only AnimatedVectorDrawableCompat icons loop. Any other icon, or none, stops the
            // loop, so a reused holder does not keep restarting the previous item's animation.
            animatorLooper.start(dto.rightIconDrawable)
        } else {
            animatorLooper.stop()
        }
        rightTextView.text = dto.rightIconText
        separatorImageView.visibility = if (dto.showSeparator) View.VISIBLE else View.INVISIBLE

        // If an image url is provided, show it
        imageLoader?.load(dto.artUri.orEmpty())?.into(artImageView)

        // Touching the right icon starts dragging a draggable item
        if (dto.isDraggable) {
            // Only ACTION_DOWN starts the drag. Returning false leaves the event to the view's own
            // handling.
            rightTextView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.startDrag(this@QueueItemViewHolder)
                }
                false
            }
        } else {
            // Clearing the listener stops a reused holder that last showed a draggable item from
            // starting a drag.
            rightTextView.setOnTouchListener(null)
        }

        // The click listener from init reads this tag.
        itemView.setQueueItemMediaIdTag(dto.mediaId)
    }

    private fun Drawable.shouldAnimate(): Boolean = this is AnimatedVectorDrawableCompat

    /**
     * Created on first use in bind, one per holder.
     */
    private val animatorLooper by lazy { LooperAnimationCallback() }

    /**
     * Restarts an animated vector drawable each time it ends, until stop or a new start is called.
     */
    internal class LooperAnimationCallback : Animatable2Compat.AnimationCallback() {

        private var drawable: AnimatedVectorDrawableCompat? = null
        private val handler = Handler(Looper.getMainLooper())

        fun start(drawable: Drawable?) {
            // Detaching from any previous drawable first keeps the callback registered on at most
            // one drawable.
            stop()
            // A drawable that is not animated becomes null here, so nothing is registered or
            // started.
            this.drawable = drawable as? AnimatedVectorDrawableCompat
            this.drawable?.run {
                registerAnimationCallback(this@LooperAnimationCallback)
                start()
            }
        }

        fun stop() {
            // Drops any pending restarts posted by onAnimationEnd, so they cannot fire after the
            // drawable is released.
            handler.removeCallbacksAndMessages(null)
            drawable?.unregisterAnimationCallback(this@LooperAnimationCallback)
            drawable = null
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            // The restart is posted to the main looper instead of being run inside the end
            // callback. It reads the field when it runs, so a drawable already cleared by stop is
            // not restarted.
            handler.post {
                this.drawable?.start()
            }
        }
    }
}
