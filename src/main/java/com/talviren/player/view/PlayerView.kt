/*
 * Hosts a music-style player as a bottom sheet inside a CoordinatorLayout, moving between hidden,
 * collapsed and expanded states and showing a queue panel over the expanded view. A Binder owns
 * the playback logic. It pushes data, progress, controls, style, snack messages and view-change
 * requests into the child views through listeners set up in init, and every tap in the child views
 * is forwarded back to it. Sheet events reach the view through a weakly held callback: onSlide
 * cross-fades the collapsed and expanded views, and onStateChanged settles the final look and
 * reports the state to the binder. The sheet state and the queue state are saved and restored
 * across configuration changes.
 */
package com.talviren.player.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.binder.Binder
import com.talviren.player.view.binder.DefaultBinder
import com.talviren.player.view.binder.model.StyleDto
import com.talviren.player.view.binder.model.ViewChangeDto
import com.talviren.player.view.binder.model.style
import com.talviren.player.view.components.behavior.LockableBottomSheetBehavior
import com.talviren.player.view.extension.actionExtrasTag
import com.talviren.player.view.extension.addCollapsedViewBottomPadding
import com.talviren.player.view.extension.animFadeToInvisible
import com.talviren.player.view.extension.animFadeToVisible
import com.talviren.player.view.extension.bind
import com.talviren.player.view.extension.changeStatusBarColor
import com.talviren.player.view.extension.fadeIn
import com.talviren.player.view.extension.fadeOut
import com.talviren.player.view.extension.findViewInRootViewById
import com.talviren.player.view.extension.parseStyleDto
import com.talviren.player.view.extension.removeCollapsedViewBottomPadding
import com.talviren.player.view.extension.restoreStatusBarColorIfNeeded
import com.talviren.player.view.extension.statusBarHeight
import com.talviren.player.view.listener.OnCollapsedActionListener
import com.talviren.player.view.listener.OnExpandedActionListener
import com.talviren.player.view.listener.OnQueueActionListener
import com.talviren.player.view.style.StyleColorOverride
import com.talviren.player.view.utils.BinderParser
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * The view only works when its layout params are CoordinatorLayout.LayoutParams, because the sheet
 * behavior is installed on attach through coordinatorLayoutParams.
 */
public class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Manages the logic for the view and its static components.
     */
    public lateinit var binder: Binder
        private set

    /**
     * Records whether the pv_binder attribute was present, which decides between BinderParser and
     * DefaultBinder in init.
     */
    private var binderResolved = false

    /**
     * Installed as the layout behavior on every attach and removed on detach. Every state change
     * in this class goes through it, and the queue panel locks and unlocks it.
     */
    internal val bottomSheetBehavior = LockableBottomSheetBehavior<View>()

    /**
     * Starts as IDLE and only changes through compareAndSet. An extra show or hide request
     * therefore finds the wrong starting state and does nothing. It is saved and restored with the
     * sheet state.
     */
    private val queueViewState = AtomicReference(QueueViewState.IDLE)

    private val fullBackgroundView: View by bind(R.id.view_player_full_background_view)
    private val collapsedPlayerView: CollapsedPlayerView by bind(R.id.view_player_collapsed)
    private val expandedPlayerView: ExpandedPlayerView by bind(R.id.view_player_expanded)
    private val queuePlayerView: QueuePlayerView by bind(R.id.view_player_queue)

    /**
     * Looked up lazily so the search runs after init has read bottomNavigationViewId. The result
     * is cached, so a navigation view added later is never seen.
     */
    private val bottomNavigationView: BottomNavigationView? by lazy {
        findViewInRootViewById(bottomNavigationViewId) as BottomNavigationView?
    }

    /**
     * Receives extra bottom padding equal to collapsedViewHeight in every state except hidden, so
     * its content is not covered by the collapsed player.
     */
    private val paddingAdaptedView: View? by lazy {
        findViewInRootViewById(paddingAdaptedViewId)
    }

    /**
     * Read once on first use and cached. Together with forceStatusMarginInExpanded, it decides
     * whether the expanded and queue contents get a top margin of the status bar height.
     */
    private val parentFitsSystemWindows: Boolean by lazy { (parent as? CoordinatorLayout)?.fitsSystemWindows ?: false }

    /**
     * Resolved lazily because layoutParams are only assigned once the view is added to a parent.
     * If the params are not CoordinatorLayout ones, checkNotNull throws IllegalStateException with
     * the message below.
     */
    private val coordinatorLayoutParams by lazy {
        checkNotNull(layoutParams as? CoordinatorLayout.LayoutParams) {
            "PlayerView should be added in a CoordinatorLayout."
        }
    }

    /**
     * Size of the collapsed bar in pixels. It is the peek height when there is no bottom
     * navigation, and the bottom padding given to paddingAdaptedView.
     */
    public val collapsedViewHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.view_player_collapsed_height_size)

    private var bottomNavigationViewId = NO_ID
    private var paddingAdaptedViewId = NO_ID
    /**
     * Holds at most one pending action, run and cleared the next time the sheet reaches
     * STATE_COLLAPSED. A second call to collapseThenExecute before then replaces the first action.
     */
    private var actionOnFirstCollapsed: Runnable? = null

    /**
     * Taken from the expanded appearance's status color on each setStyle, and applied to the
     * status bar once the sheet is expanded.
     */
    private var expandedStatusBarColor = -1
    private var forceStatusMarginInExpanded = false

    /**
     * Kept so that a snackbar still on screen can be dismissed as soon as the user starts dragging
     * the sheet.
     */
    private var currentSnackbar: Snackbar? = null

    init {
        // This block runs after all the property initializers declared above it. The behavior, ids
        // and flags therefore already exist when init reads attributes into them.
        init(attrs, defStyleAttr)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Define Behavior of this view
        coordinatorLayoutParams.behavior = bottomSheetBehavior
        // Peek height example: with a 64 px collapsed bar and a 56 px navigation view, the posted
        // block sets the peek height to 120 px. Posting waits until the navigation view has been
        // measured; before that, its measuredHeight would be 0.
        bottomNavigationView?.let {
            // If the PlayerView overlaps the bottom navigation, make sure the latter is drawn over
            // the former by sharing their Z elevation.
            ViewCompat.setElevation(it, elevation)
            // After it has been measured, update the peek height of the PlayerView to avoid it
            // hiding the navigation bar.
            it.post { bottomSheetBehavior.peekHeight = collapsedViewHeight + it.measuredHeight }
        } ?: bottomSheetBehavior.setPeekHeight(collapsedViewHeight)

        // Only the first attach without a restored state moves IDLE to HIDDEN and sets up the
        // panels. A restored HIDDEN or SHOWN value is left as it is.
        if (queueViewState.compareAndSet(QueueViewState.IDLE, QueueViewState.HIDDEN)) {
            hideQueueView()
        }
    }

    override fun onDetachedFromWindow() {
        // The binder is told before the behavior is removed and before the framework detach runs.
        binder.onViewDetachedFromWindow()
        // Remove Behavior of this view
        coordinatorLayoutParams.behavior = null
        super.onDetachedFromWindow()
    }

    public override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        binder.onViewWindowFocusChanged(hasWindowFocus)
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Saves the raw sheet state and the queue state on top of the framework state.
        // onRestoreInstanceState reads both back.
        return SavedState(superState!!).also { state ->
            state.bottomSheetBehaviorState = bottomSheetBehavior.state
            state.queueViewState = queueViewState.get()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // setState only acts on expanded, collapsed and hidden, so a saved dragging or
            // settling state changes nothing here. onStateChanged is then called directly, so the
            // child views, padding and binder match the restored state without waiting for a
            // behavior callback.
            setState(state.bottomSheetBehaviorState)
            onStateChanged(state.bottomSheetBehaviorState)
            queueViewState.set(state.queueViewState)
            // IDLE is stored but not replayed. Only a queue that was explicitly hidden or shown
            // has its panels set up again.
            when (state.queueViewState) {
                QueueViewState.HIDDEN -> hideQueueView()
                QueueViewState.SHOWN -> showQueueView()
                else -> Unit
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Propagates back button press to this [PlayerView].
     * This is allowed only when the SlidingPanel is expanded or settling.
     *
     * @return `true` to consume the event or `false` to not.
     */
    public fun onBackPressed(): Boolean {
        // Expanded or settling: an open queue is closed first, leaving the expanded player in
        // place; otherwise the sheet collapses. Either way the press is consumed. Dragging
        // consumes the press without acting. Collapsed and hidden let it through.
        return if (bottomSheetBehavior.state == STATE_EXPANDED ||
            bottomSheetBehavior.state == STATE_SETTLING
        ) {
            if (queueViewState.compareAndSet(QueueViewState.SHOWN, QueueViewState.HIDDEN)) {
                hideQueueView()
            } else {
                collapse()
            }
            // Consume event
            true
        } else {
            if (bottomSheetBehavior.state == STATE_DRAGGING) {
                // Consume event but do nothing
                true
            } else {
                // Don't consume event
                false
            }
        }
    }

    /**
     * Asks this view to switch in collapsed state.
     * Does nothing if it is already in that state.
     */
    public fun collapse() {
        if (bottomSheetBehavior.state == STATE_COLLAPSED) {
            return
        }
        setSafeState(STATE_COLLAPSED)
    }

    /**
     * Collapses the player, then executes the given [action]
     */
    public fun collapseThenExecute(action: Runnable) {
        // If the sheet is already collapsed, collapse() returns early and the action waits until
        // the sheet next reaches the collapsed state.
        actionOnFirstCollapsed = action
        collapse()
    }

    /**
     * Asks this view to switch in expanded state.
     * Does nothing if it is already in that state.
     */
    public fun expand() {
        if (bottomSheetBehavior.state == STATE_EXPANDED) {
            return
        }
        setSafeState(STATE_EXPANDED)
    }

    /**
     * Asks this view to switch from hidden to collapsed state.
     * Does nothing if it is not hidden.
     */
    public fun show() {
        // A hidden sheet becomes visible by collapsing, never by expanding directly.
        if (bottomSheetBehavior.state != STATE_HIDDEN) {
            return
        }
        collapse()
    }

    /**
     * Asks this view to switch in hidden state.
     * Does nothing if it is already in that state.
     */
    public fun hide() {
        if (bottomSheetBehavior.state == STATE_HIDDEN) {
            return
        }
        setSafeState(STATE_HIDDEN)
    }

    /**
     * Display the snackbar above this [PlayerView] by using the common snackbar methods.
     *
     * @param stringRes
     * @param duration Specify the message's duration.
     */
    public fun showSnackMessage(@StringRes stringRes: Int, @BaseTransientBottomBar.Duration duration: Int = BaseTransientBottomBar.LENGTH_LONG) {
        showSnackMessage(context.getString(stringRes), duration)
    }

    /**
     * Display the snackbar above this [PlayerView] by using the common snackbar methods.
     *
     * @param message
     * @param duration Specify the message's duration.
     */
    public fun showSnackMessage(message: String, @BaseTransientBottomBar.Duration duration: Int = BaseTransientBottomBar.LENGTH_LONG) {
        // Empty messages are dropped, so no blank snackbar is shown.
        if (message.isEmpty()) {
            return
        }
        Snackbar.make(this, message, duration).apply {
            // The snackbar is placed from the state at the moment it is shown. Expanded raises it
            // above the player, collapsed anchors it to the collapsed bar, and any other state
            // leaves the default placement.
            adaptToBottomSheetState(this@apply, state)
            show()
        }.also {
            currentSnackbar = it
        }
    }

    /**
     * State of this player view.
     *
     * @return An integer depending on its current state.
     */
    public val state: Int get() = bottomSheetBehavior.state

    /**
     * Applies a style to this View.
     * If a StyleColorOverride is provided, it overrides all the style color resources.
     *
     * @param styleRes The ID of the style to apply.
     * @param styleColorOverride a StyleColorOverride object.
     */
    public fun setStyle(@StyleRes styleRes: Int, styleColorOverride: StyleColorOverride? = null) {
        // Builds a StyleDto from the style resource and the optional override, then applies it
        // through the private setStyle.
        setStyle(
            style {
                context = this@PlayerView.context
                this.styleRes = styleRes
                colorOverride = styleColorOverride
            }
        )
    }

    /**
     * Bind an imageLoader the player.
     */
    public fun setImageLoader(imageLoader: ImageLoader) {
        // The same loader is shared by all three child views.
        collapsedPlayerView.imageLoader = imageLoader
        expandedPlayerView.imageLoader = imageLoader
        queuePlayerView.imageLoader = imageLoader
    }

    private fun init(attrs: AttributeSet?, @AttrRes defStyleAttr: Int) {
        // Inflate the content of this view
        inflate(context, R.layout.view_player, this)
        // Being clickable, the sheet consumes touches on its empty areas, so they do not reach the
        // views laid out under it.
        isClickable = true
        // BOUNDS is the resting outline. A collapsed-bar swipe clears it, dragging switches it to
        // BACKGROUND, and reaching collapsed or cancelling a swipe sets it back.
        outlineProvider = ViewOutlineProvider.BOUNDS

        // Save the default configuration for the part of the UI that manages the hide/show
        // animation
        bottomSheetBehavior.setBottomSheetCallback(BottomSheetCallback(this))

        // Attributes are resolved with R.style.PlayerStyle as the default style. The typed array
        // is recycled in the finally block, even when parsing the binder throws.
        context.obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyleAttr, R.style.PlayerStyle)?.run {
            try {
                // Defines the binder that will handle the logic for this view
                binderResolved = hasValue(R.styleable.PlayerView_pv_binder)
                // With pv_binder set, BinderParser builds the binder from these attributes;
                // otherwise a DefaultBinder is used. The binder must be assigned here, before the
                // listener wiring below.
                binder = if (binderResolved) {
                    BinderParser.parse(context, this@PlayerView, this)
                } else {
                    DefaultBinder(context, this@PlayerView)
                }
                // Save the state in which the view is when we don't have saved state (the
                // first creation)
                setState(getInt(R.styleable.PlayerView_pv_defaultState, DEFAULT_STATE))
                bottomNavigationViewId =
                    getResourceId(R.styleable.PlayerView_pv_bottomNavigationViewId, NO_ID)
                paddingAdaptedViewId = getResourceId(R.styleable.PlayerView_pv_paddingAdaptedViewId, NO_ID)
                forceStatusMarginInExpanded =
                    getBoolean(R.styleable.PlayerView_pv_forceStatusMarginInExpanded, false)
                // The default of 16 dp is converted to pixels for the current display, for example
                // 48 px at a density of 3.
                elevation =
                    getDimension(
                        R.styleable.PlayerView_pv_elevation,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ELEVATION_DP, resources.displayMetrics)
                    )
                // Applies style to the hierarchy of Views.
                setStyle(context.parseStyleDto(this))
            } finally {
                recycle()
            }
        }

        // Connect binder to views
        binder.setOnDataChangedListener { data ->
            collapsedPlayerView.bindData(data)
            expandedPlayerView.bindData(data)
        }
        binder.setOnQueueChangedListener { list -> queuePlayerView.bindQueue(list) }
        binder.setOnProgressChangedListener { progress ->
            collapsedPlayerView.bindProgress(progress)
            expandedPlayerView.bindProgress(progress)
        }
        binder.setOnControlsChangedListener { controls ->
            collapsedPlayerView.bindControls(controls)
            expandedPlayerView.bindControls(controls)
            // The latest control extras are stored in actionExtrasTag and later passed to the
            // binder with state and queue-visibility events.
            actionExtrasTag = controls.extras
        }
        binder.setOnStyleChangedListener { styleDto -> setStyle(styleDto) }
        binder.setOnSnackMessageFiredListener { (message, duration) ->
            showSnackMessage(message, duration)
        }
        // Lets the binder drive the sheet through the same public methods a caller would use.
        binder.setOnViewChangeFiredListener { viewChange ->
            when (viewChange) {
                is ViewChangeDto.Show -> show()
                is ViewChangeDto.Hide -> hide()
                is ViewChangeDto.Expand -> expand()
                is ViewChangeDto.Collapse -> collapse()
                is ViewChangeDto.CollapseThenExecute -> collapseThenExecute(viewChange.action)
            }
        }

        // Connect views actions to the binder
        collapsedPlayerView.setOnActionListener(
            object : OnCollapsedActionListener {
                override fun onClick() = expand()
                override fun onPlayClick(extras: Bundle?) = binder.onPlayClick(extras)
                override fun onStopClick(extras: Bundle?) = binder.onStopClick(extras)
                override fun onPauseClick(extras: Bundle?) = binder.onPauseClick(extras)
                override fun onCustomActionClick(action: String, extras: Bundle?) =
                    binder.onCustomActionClick(action, extras)
                // A swipe-dismiss tells the binder, hides the sheet and then releases the lock
                // taken when the swipe started.
                override fun onSwipeDismiss() {
                    binder.onSwipeToDismiss(null)
                    hide()
                    bottomSheetBehavior.unlock()
                }
                // For the length of a horizontal swipe on the collapsed bar, the outline is
                // removed and the sheet behavior is locked. onSwipeCancelled undoes both.
                override fun onSwipeStarted() {
                    outlineProvider = null
                    bottomSheetBehavior.lock()
                }
                override fun onSwipeCancelled() {
                    outlineProvider = ViewOutlineProvider.BOUNDS
                    bottomSheetBehavior.unlock()
                }
            }
        )

        expandedPlayerView.setOnActionListener(
            object : OnExpandedActionListener {
                override fun onCloseClick(extras: Bundle?) = collapse()
                override fun onPlayClick(extras: Bundle?) = binder.onPlayClick(extras)
                override fun onStopClick(extras: Bundle?) = binder.onStopClick(extras)
                override fun onPauseClick(extras: Bundle?) = binder.onPauseClick(extras)
                override fun onSeekTo(positionInSec: Long) = binder.onSeekTo(positionInSec)
                override fun onBackwardClick(timeInSec: Long, extras: Bundle?) {
                    binder.onBackwardClick(timeInSec, extras)
                }
                override fun onForwardClick(timeInSec: Long, extras: Bundle?) {
                    binder.onForwardClick(timeInSec, extras)
                }
                override fun onPreviousClick(extras: Bundle?) = binder.onPreviousClick(extras)
                override fun onNextClick(extras: Bundle?) = binder.onNextClick(extras)
                // The extras are not forwarded here; the binder's art-click method takes no
                // arguments.
                override fun onArtClick(extras: Bundle?) = binder.onExpandedArtClick()
                override fun onContentFirstLineClick(value: Any) =
                    binder.onExpandedContentFirstLineClick(value)
                override fun onContentSecondLineClick(value: Any) =
                    binder.onExpandedContentSecondLineClick(value)
                override fun onCustomActionClick(action: String, extras: Bundle?) =
                    binder.onCustomActionClick(action, extras)
                override fun onShowQueueClick() {
                    // Only a HIDDEN queue opens, so an IDLE or already SHOWN queue ignores the
                    // tap. Opening from this button also scrolls the list back to its start.
                    if (queueViewState.compareAndSet(QueueViewState.HIDDEN, QueueViewState.SHOWN)) {
                        showQueueView(true)
                    }
                }
                override fun onReturnToLiveClicked() = binder.onReturnToLiveClick()
                override fun onReplayClicked() = binder.onReplayClicked()
            }
        )
        queuePlayerView.setOnActionListener(
            object : OnQueueActionListener {
                override fun onHideQueueClick() {
                    // The queue panel's own hide button closes it only when it is SHOWN, like the
                    // back button does.
                    if (queueViewState.compareAndSet(QueueViewState.SHOWN, QueueViewState.HIDDEN)) {
                        hideQueueView()
                    }
                }
                override fun onQueueItemClick(mediaId: String) {
                    binder.onQueueItemClick(mediaId)
                    // After a pick, the list is scrolled back to its start for the next time the
                    // queue opens.
                    queuePlayerView.resetListPosition()
                }
                override fun onQueueItemDelete(mediaId: String) {
                    binder.onQueueItemDelete(mediaId)
                }
            }
        )

        // Posted so the first onStateChanged runs after construction finishes and the view has a
        // parent. The children then match the default state from attributes even though the
        // behavior sends no callback for it.
        post { onStateChanged(bottomSheetBehavior.state) }
    }

    private fun setStyle(styleDto: StyleDto) {
        // The expanded status color also fills the full background and the top-corner backgrounds
        // of the expanded and queue views, so they blend with the status bar.
        expandedStatusBarColor = styleDto.expandedAppearance.statusColor
        fullBackgroundView.setBackgroundColor(expandedStatusBarColor)
        expandedPlayerView.setTopCornerBackgroundColor(expandedStatusBarColor)
        queuePlayerView.setTopCornerBackgroundColor(expandedStatusBarColor)
        collapsedPlayerView.setStyle(styleDto.collapsedAppearance)
        expandedPlayerView.setStyle(styleDto.expandedAppearance)
        queuePlayerView.setStyle(styleDto.queueAppearance)
    }

    /**
     * While the parent has a layout pending, the state change is posted to run after that layout
     * pass. Without a parent, it is applied at once.
     */
    private fun setSafeState(state: Int) {
        val parent = parent
        if (parent == null || !parent.isLayoutRequested) {
            setState(state)
        } else {
            post { setState(state) }
        }
    }

    private fun setState(state: Int) {
        when (state) {
            STATE_EXPANDED -> {
                bottomSheetBehavior.state = STATE_EXPANDED
                bottomSheetBehavior.isHideable = false
            }
            STATE_COLLAPSED -> {
                bottomSheetBehavior.state = STATE_COLLAPSED
                bottomSheetBehavior.isHideable = false
            }
            STATE_HIDDEN -> {
                // isHideable is turned on before asking for STATE_HIDDEN, because the behavior
                // only accepts the hidden state while hideable. Expanded and collapsed turn it off
                // after the state is set, so the user cannot drag the sheet away.
                bottomSheetBehavior.isHideable = true
                bottomSheetBehavior.state = STATE_HIDDEN
            }
        }
    }

    private fun onSlide(slideOffset: Float) {
        // The slide mask is only set when no background exists and the sheet is moving up.
        // Reaching collapsed clears it, so it is set again on the next slide.
        if (background == null && slideOffset > 0) {
            setBackgroundResource(R.drawable.pv_expanded_slide_mask_background)
        }
        // measuredHeight cancels out, so the fade is min(1, slideOffset / 0.2). An offset of 0.1
        // gives 0.5, leaving both views half opaque; any offset from 0.2 upward shows only the
        // expanded view.
        val slideCutOff = measuredHeight * DEFAULT_TRANSITION_THRESHOLD
        val interpolatedOffsetValue = min(1f, measuredHeight * slideOffset / slideCutOff)
        collapsedPlayerView.alpha = 1 - interpolatedOffsetValue
        collapsedPlayerView.visibility = VISIBLE
        expandedPlayerView.alpha = interpolatedOffsetValue
        // Slide the bottom navigation out along with the sheet
        bottomNavigationView?.apply {
            // Here measuredHeight is the navigation view's own height, so it slides down by the
            // same fraction. Negative offsets, which occur between collapsed and hidden, are
            // clamped to 0 by max.
            translationY = max(0f, interpolatedOffsetValue * measuredHeight)
        }
        // The full background and the expanded top-corner background are hidden during any slide.
        // The expanded branch of onStateChanged brings them back.
        fullBackgroundView.animFadeToInvisible(100L)
        expandedPlayerView.hideTopCornerBackgroundView()

        post {
            restoreStatusBarColorIfNeeded()
        }
    }

    private fun onStateChanged(@BottomSheetBehavior.State state: Int) {
        when (state) {
            STATE_EXPANDED -> {
                // Expanded: the collapsed bar is set to GONE and the navigation view is pushed
                // down by its full height. The status bar takes the expanded color on the next
                // loop.
                collapsedPlayerView.alpha = 0f
                collapsedPlayerView.visibility = GONE
                expandedPlayerView.alpha = 1f
                bottomNavigationView?.apply {
                    translationY = measuredHeight.toFloat()
                }
                bottomSheetBehavior.isHideable = false
                fullBackgroundView.animFadeToVisible()
                expandedPlayerView.showTopCornerBackgroundView()
                queuePlayerView.showTopCornerBackgroundView()
                post {
                    changeStatusBarColor(expandedStatusBarColor)
                }
            }
            STATE_COLLAPSED -> {
                collapsedPlayerView.alpha = 1f
                collapsedPlayerView.visibility = VISIBLE
                expandedPlayerView.alpha = 0f
                bottomNavigationView?.apply {
                    translationY = 0f
                }
                outlineProvider = ViewOutlineProvider.BOUNDS
                bottomSheetBehavior.isHideable = false
                // Clearing the background removes the slide mask. The pending collapseThenExecute
                // action is cleared after running, so it fires only once.
                background = null
                actionOnFirstCollapsed?.run()
                actionOnFirstCollapsed = null
            }
            STATE_HIDDEN -> {
                bottomSheetBehavior.isHideable = true
                // Resets the collapsed bar's swipe, including after a swipe-dismiss has hidden the
                // sheet.
                collapsedPlayerView.resetSwipe()
            }
            STATE_DRAGGING -> {
                if (outlineProvider != ViewOutlineProvider.BACKGROUND) {
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                }
                // Starting a drag dismisses any snackbar still shown, since its placement was
                // chosen for the old state.
                currentSnackbar?.dismiss()
            }
        }

        // Runs for every state, including settling and dragging, together with the latest control
        // extras.
        binder.onBottomSheetStateChanged(state, actionExtrasTag)

        paddingAdaptedView?.apply {
            if (state == STATE_HIDDEN) removeCollapsedViewBottomPadding()
            else addCollapsedViewBottomPadding(collapsedViewHeight)
        }

        // When the flag or the parent's fitsSystemWindows is set, the status bar height is applied
        // again as the top margin on every state change.
        if (forceStatusMarginInExpanded || parentFitsSystemWindows) {
            statusBarHeight.let {
                expandedPlayerView.setContentLayoutTopMargin(it)
                queuePlayerView.setContentLayoutTopMargin(it)
                Unit
            }
        }
    }

    /**
     * Swaps the expanded content for the queue and locks the sheet behavior while the queue is
     * shown. hideQueueView undoes each step and reports false to the binder.
     */
    private fun showQueueView(resetPosition: Boolean = false) {
        if (resetPosition) {
            queuePlayerView.resetListPosition()
        }
        expandedPlayerView.fadeOut()
        queuePlayerView.fadeIn()
        bottomSheetBehavior.lock()
        binder.onQueueViewVisibilityChanged(true, actionExtrasTag)
    }

    private fun hideQueueView() {
        queuePlayerView.fadeOut()
        expandedPlayerView.fadeIn()
        bottomSheetBehavior.unlock()
        binder.onQueueViewVisibilityChanged(false, actionExtrasTag)
    }

    /**
     * Only expanded and collapsed adjust the snackbar: one elevation above this view puts it over
     * the expanded player, and collapsed anchors it above the bar.
     */
    private fun adaptToBottomSheetState(snackbar: Snackbar, @BottomSheetBehavior.State state: Int) {
        val snackbarView = snackbar.view
        when (state) {
            STATE_EXPANDED -> {
                // Put the snackbar over the player
                snackbarView.elevation = this.elevation + 1
            }
            STATE_COLLAPSED -> {
                // Anchor the snackbar to the collapsed player
                snackbar.anchorView = collapsedPlayerView
            }
        }
    }

    /**
     * Queue panel state: IDLE until first attach or restore, then HIDDEN or SHOWN. The ordinal of
     * each entry is what gets written to the parcel.
     */
    enum class QueueViewState {
        IDLE,
        HIDDEN,
        SHOWN
    }

    private class BottomSheetCallback(playerView: PlayerView) : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * Held weakly so the behavior's callback does not keep this view alive. Once the view is
         * collected, events are dropped.
         */
        private val playerViewRef = WeakReference(playerView)

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            playerViewRef.get()?.onStateChanged(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            playerViewRef.get()?.onSlide(slideOffset)
        }
    }

    /**
     * Saving SavedState when configuration changes
     */
    private class SavedState : AbsSavedState {

        // Fields //////////////////////////////////////////////////////////////////////////////////

        var bottomSheetBehaviorState: Int = BottomSheetBehavior.STATE_HIDDEN
        /**
         * Defaults apply only when the superState constructor is used, before onSaveInstanceState
         * assigns both fields.
         */
        var queueViewState: QueueViewState = QueueViewState.IDLE

        // Constructors ////////////////////////////////////////////////////////////////////////////

        internal constructor(superState: Parcelable) : super(superState)

        internal constructor(parcel: Parcel) : super(parcel) {
            bottomSheetBehaviorState = parcel.readInt()
            // Fields are read in the order writeToParcel wrote them: sheet state, then queue
            // ordinal. Reordering the enum entries changes which state a saved ordinal maps to.
            queueViewState = QueueViewState.values()[parcel.readInt()]
        }

        internal constructor(parcel: Parcel, loader: ClassLoader) : super(parcel, loader) {
            // Same read order as the single-argument constructor, with the class loader passed on
            // to the superclass.
            bottomSheetBehaviorState = parcel.readInt()
            queueViewState = QueueViewState.values()[parcel.readInt()]
        }

        // Parcelable //////////////////////////////////////////////////////////////////////////////

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.apply {
                writeInt(bottomSheetBehaviorState)
                // The ordinal is written instead of the enum itself, and the constructors turn it
                // back through values().
                writeInt(queueViewState.ordinal)
            }
        }

        companion object {

            // Fields //////////////////////////////////////////////////////////////////////////////

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                // As a ClassLoaderCreator, the framework can call the variant that receives a
                // class loader when it has one.
                override fun createFromParcel(input: Parcel, loader: ClassLoader) = SavedState(input, loader)
                override fun createFromParcel(input: Parcel): SavedState = SavedState(input)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        // Constants ///////////////////////////////////////////////////////////////////////////////

        /** Default elevation for the root view of this Bottom Sheet. */
        private const val DEFAULT_ELEVATION_DP = 16F

        /** Default state used when no state was saved to draw. */
        private const val DEFAULT_STATE = STATE_HIDDEN

        /** Offset threshold to manage the transition state between collapsed <-> expanded. */
        private const val DEFAULT_TRANSITION_THRESHOLD = 0.2F
    }
}
