/*
 * Inflates the queue layout, applies the parsed queue appearance, and drives a RecyclerView whose
 * adapter and ItemTouchHelper are wired together, with this view acting as the drag starter that
 * adapter rows call back into. The listener, image loader and appearance are each stored in a
 * field and also pushed into the adapter, so values set after construction still reach the rows.
 * Scrolling switches the toolbar and top-corner elevation depending on whether the list sits at
 * its top. bindQueue sets the title and hands the items to the adapter, while setStyle rebinds
 * only when a different appearance arrives.
 */
package com.talviren.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.binder.model.QueueAppearanceDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.components.RoundedConstraintLayout
import com.talviren.player.view.components.TopCornerBackgroundView
import com.talviren.player.view.extension.animFadeToVisible
import com.talviren.player.view.extension.bind
import com.talviren.player.view.extension.parseStyleDto
import com.talviren.player.view.extension.setAppearance
import com.talviren.player.view.extension.setTextElseGone
import com.talviren.player.view.extension.setTintColor
import com.talviren.player.view.listener.OnQueueActionListener
import com.talviren.player.view.queue.QueueItemsAdapter
import com.talviren.player.view.queue.callback.SimpleItemTouchHelperCallback
import com.talviren.player.view.queue.listener.OnStartDragListener

/**
 * Player View similar as [ExpandedPlayerView] but which display a list of items as a [RecyclerView]
 * and also adds the possibility to reorder items.
 *
 * See [setImageLoader] to load images within the recycler view.
 *
 * User action can be handled provided by [setOnActionListener].
 */

@SuppressLint("ViewConstructor")
class QueuePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(
    context,
    attrs,
    defStyleAttr
), OnStartDragListener {

    /**
     * Define a listener used to call specific action associated with the [QueuePlayerView].
     */
    private var actionListener: OnQueueActionListener? = null

    /**
     * Set an imageLoader used for the QueuePlayerView
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            // The adapter was built in init with the loader that existed then, so a later loader
            // has to be forwarded here for rows to use it.
            adapter?.imageLoader = value
        }

    private val contentLayout: View by bind(R.id.view_queue_player_content_layout)
    private val toolbarLayout: ConstraintLayout by bind(R.id.view_queue_player_toolbar_layout)
    private val toolbarTitleTextView: TextView by bind(R.id.view_queue_player_toolbar_title_textview)
    private val topCornerBackgroundView: TopCornerBackgroundView by bind(R.id.view_queue_player_top_corner_background_view)

    private val toolbarCloseImageView: ImageView by bind(R.id.view_queue_player_close_imageview)
    private val queueItemsRecyclerView: RecyclerView by bind(R.id.view_queue_player_content_queue_recyclerview)

    /**
     * Kept so setStyle can compare an incoming appearance with the current one and skip a rebind
     * when they are equal.
     */
    private var queueAppearance: QueueAppearanceDto
    private var adapter: QueueItemsAdapter? = null
    private val touchHelper: ItemTouchHelper

    init {
        val playerStyleDto = context.parseStyleDto()
        queueAppearance = playerStyleDto.queueAppearance
        // Must run before bindStyle and any view access, because the bind delegates look up views
        // inside this inflated layout.
        inflate(context, R.layout.view_player_queue, this)
        bindStyle(queueAppearance)
        // imageLoader and actionListener are still null during construction; their setters forward
        // the real values to the adapter later.
        adapter =
            QueueItemsAdapter(imageLoader, queueAppearance, actionListener, this@QueuePlayerView)
        // The callback receives the same adapter, so moves and swipes from the helper are applied
        // to the list the RecyclerView shows.
        touchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(adapter!!))
        touchHelper.attachToRecyclerView(queueItemsRecyclerView)
        queueItemsRecyclerView.adapter = adapter
        // Disable change animation on [RecyclerView] allow items to be updated without displaying crossfade animation.
        (queueItemsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // actionListener is read when the click happens, so a listener set after construction
        // still gets the callback.
        toolbarCloseImageView.setOnClickListener { actionListener?.onHideQueueClick() }

        queueItemsRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // -1 checks whether the list can still scroll up
                    if (!recyclerView.canScrollVertically(-1)) {
                        toolbarLayout.elevation = DEFAULT_TOOLBAR_NO_ELEVATION_DP
                        topCornerBackgroundView.elevation = DEFAULT_TOOLBAR_NO_ELEVATION_DP
                    } else {
                        toolbarLayout.elevation = DEFAULT_TOOLBAR_ELEVATION_DP
                        topCornerBackgroundView.elevation = DEFAULT_TOOLBAR_ELEVATION_DP
                    }
                }
            }
        )
    }

    /**
     * Called by adapter rows through OnStartDragListener, letting a row begin a drag, for example
     * from a handle, instead of waiting for a long press.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    /**
     * Set the [OnQueueActionListener] to handle player view action callbacks.
     */
    internal fun setOnActionListener(listener: OnQueueActionListener) {
        actionListener = listener
        // Kept in both places: the close button reads the field and the rows use the adapter copy.
        adapter?.actionListener = listener
    }

    internal fun setContentLayoutTopMargin(marginPx: Int) {
        val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = marginPx
        // Assigning the params back makes the view request a new layout, which editing the margin
        // alone would not do.
        contentLayout.layoutParams = params
    }

    internal fun setTopCornerBackgroundColor(color: Int) {
        topCornerBackgroundView.setColor(color)
    }

    internal fun showTopCornerBackgroundView() {
        topCornerBackgroundView.animFadeToVisible()
    }

    internal fun resetListPosition() {
        queueItemsRecyclerView.scrollToPosition(0)
    }

    /**
     * Use to updated styling using a custom [QueueAppearanceDto].
     */
    @Synchronized
    internal fun setStyle(queueAppearance: QueueAppearanceDto) {
        // Equality is checked with equals, so an identical appearance causes no restyle and no
        // rebind of the list rows.
        if (this.queueAppearance == queueAppearance) return
        this.queueAppearance = queueAppearance
        bindStyle(this.queueAppearance)
    }

    /**
     * Both this method and setStyle synchronize on the view, so a queue bind and a restyle never
     * interleave.
     */
    @Synchronized
    internal fun bindQueue(queueDto: QueueDto) {
        toolbarTitleTextView.setTextElseGone(queueDto.title)
        adapter?.setData(queueDto.items)
    }

    private fun bindStyle(queueAppearance: QueueAppearanceDto) {
        setBackgroundColor(queueAppearance.backgroundColor)
        toolbarLayout.setBackgroundColor(queueAppearance.backgroundColor)
        toolbarTitleTextView.setAppearance(queueAppearance.toolbarTitleTextAppearanceRes)
        toolbarCloseImageView.setTintColor(queueAppearance.closeButtonIconColor)
        adapter?.queueAppearance = queueAppearance
        // Setting the adapter again makes the RecyclerView drop its current rows and bind them
        // anew with the updated appearance.
        queueItemsRecyclerView.adapter = adapter
    }

    companion object {
        private val LOG_TAG = QueuePlayerView::class.java.simpleName
        private const val DEFAULT_TOOLBAR_NO_ELEVATION_DP = 0.0F
        private const val DEFAULT_TOOLBAR_ELEVATION_DP = 4.0F
    }
}
