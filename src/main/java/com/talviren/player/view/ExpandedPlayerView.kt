/*
 * Renders an expanded media player panel and turns taps, long touches and seek-bar drags into
 * calls on actionListener. The init block inflates the layout and applies the current appearance.
 * Callers then push three kinds of input. bindData fills the toolbar, art and title lines;
 * bindProgress drives the seek bar and its time labels; bindControls sets the main button, the
 * optional and custom action buttons, and the extras each handler passes back. Some state is
 * shared between these calls. expandedAppearance is read again by bindData (blur) and bindControls
 * (enable/disable colours), and isProgressDragging lets drag updates win over progress pushed from
 * outside while the thumb is held. imageLoader must be set before bindData, or the art and
 * background are cleared.
 */
package com.talviren.player.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.R
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.ControlsDto.MainActionButton
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.ExpandedAppearanceDto
import com.talviren.player.view.binder.model.OptionalAction
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.components.MediaRouteButtonTintColorer
import com.talviren.player.view.components.ProgressBar
import com.talviren.player.view.components.RoundedConstraintLayout
import com.talviren.player.view.components.TopCornerBackgroundView
import com.talviren.player.view.extension.*
import com.talviren.player.view.listener.OnExpandedActionListener
import com.talviren.player.view.utils.ArtRequestManager
import com.talviren.player.view.utils.BitmapImageViewFetchListenerImpl
import com.talviren.player.view.utils.OnLongTouchListener
import com.talviren.progresscirclebutton.ProgressButton
import com.talviren.progresscirclebutton.ProgressCircleButton
import java.util.concurrent.atomic.AtomicBoolean

class ExpandedPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read at the moment of each click rather than captured at registration, so it can be set or
     * replaced at any time; while it is null every user action is dropped.
     */
    internal var actionListener: OnExpandedActionListener? = null

    /**
     * When null, bindData skips image loading and clears both the art and the background image.
     */
    var imageLoader: ImageLoader? = null
    /**
     * True between a thumb drag and its drop or cancel. bindProgress ignores every update not
     * flagged as coming from the drag while this is true, so progress pushed from outside does not
     * move the thumb under the user's finger.
     */
    private var isProgressDragging = false

    /**
     * Used as both the width and the height when resizing the art request, so the loaded art is
     * square.
     */
    private val artSize = context.resources.getDimensionPixelSize(R.dimen.view_player_expanded_art_size)
    /**
     * Ensures CastButtonFactory.setUpMediaRouteButton runs at most once, however many times
     * bindControls is called with the cast button enabled.
     */
    private val hasCastButtonBeenSetUp = AtomicBoolean(false)
    /**
     * These views come from the layout inflated in init. The ones typed as nullable are handled
     * with safe calls everywhere, so the layout may leave them out.
     */
    private val backgroundImageView: ImageView by bind(R.id.view_expanded_player_background_imageview)
    private val overlayView: View by bind(R.id.view_expanded_player_overlay_view)
    private val contentLayout: View by bind(R.id.view_expanded_player_content_layout)
    private val topCornerBackgroundView: TopCornerBackgroundView by bind(R.id.view_expanded_player_top_corner_background_view)
    private val toolbarCloseImageView: ImageView by bind(R.id.view_expanded_player_close_imageview)
    private val toolbarTitleTextView: TextView by bind(R.id.view_expanded_player_toolbar_title_textview)
    private val toolbarTitleLeftDecoratorImageView: ImageView by bind(R.id.view_expanded_player_toolbar_title_left_decorator_imageview)
    private val toolbarTitleRightDecoratorImageView: ImageView by bind(R.id.view_expanded_player_toolbar_title_right_decorator_imageview)
    private val toolbarCastLabelTextView: TextView by bind(R.id.view_expanded_player_toolbar_cast_label_textview)
    private val toolbarCastMediaRouteButton: MediaRouteButton by bind(R.id.view_expanded_player_mediaroutebutton)
    private val artImageView: ImageView by bind(R.id.view_expanded_player_art_imageview)
    private val titleOneTextView: TextView by bind(R.id.view_expanded_player_title_one_textview)
    private val titleTwoTextView: TextView by bind(R.id.view_expanded_player_title_two_textview)
    /**
     * The max-height text views only receive the same text appearance as the title lines in
     * bindStyle; this class never sets their text.
     */
    private val titleOneMaxHeightTextView: TextView by bind(R.id.view_expanded_player_title_one_max_height_textview)
    private val titleTwoMaxHeightTextView: TextView by bind(R.id.view_expanded_player_title_two_max_height_textview)
    private val progressProgressBar: ProgressBar? by bind(R.id.view_expanded_player_progress_progressbar)
    private val progressStartTimeTextView: TextView? by bind(R.id.view_expanded_player_progress_start_time_textview)
    private val progressEndTimeTextView: TextView? by bind(R.id.view_expanded_player_progress_end_time_textview)
    private val mainActionButton: ProgressCircleButton? by bind(R.id.view_expanded_player_main_action_button)
    private val backwardButton: ImageView? by bind(R.id.view_expanded_player_backward_button)
    private val forwardButton: ImageView? by bind(R.id.view_expanded_player_forward_button)
    private val previousButton: ImageView? by bind(R.id.view_expanded_player_previous_button)
    private val nextButton: ImageView? by bind(R.id.view_expanded_player_next_button)
    private val bottomCustomActionButton: ImageView by bind(R.id.view_expanded_player_bottom_button)
    private val queueButton: ImageView? by bind(R.id.view_expanded_player_queue_button)
    private val rightCustomActionButton: ImageView? by bind(R.id.view_expanded_player_right_custom_action_button)
    private val leftCustomActionButton: ImageView? by bind(R.id.view_expanded_player_left_custom_action_button)
    private val returnToLiveTextView: TextView? by bind(R.id.view_expanded_player_return_to_live_textview)
    private val replayButton: ImageView? by bind(R.id.view_expanded_player_replay_button)

    /**
     * Anchored to the right custom action button and created on first use; stays null when that
     * button is absent, which also disables the custom-action layout in bindCustomActions.
     */
    private val moreActionPopMenu: PopupMenu? by lazy {
        rightCustomActionButton?.let { PopupMenu(context, it) }
    }

    /**
     * Created on first use; bindStyle, called from init, is the first to use it.
     */
    private val mediaRouteButtonTintColorer by lazy { MediaRouteButtonTintColorer(toolbarCastMediaRouteButton) }

    /**
     * The content descriptions for the main button are read once and then reused on every
     * bindControls call.
     */
    private val contentDescriptionPlayAction: String by lazy {
        context.getString(R.string.pv_accessibility_expanded_play_action)
    }
    private val contentDescriptionPauseAction: String by lazy {
        context.getString(R.string.pv_accessibility_expanded_pause_action)
    }
    private val contentDescriptionStopAction: String by lazy {
        context.getString(R.string.pv_accessibility_expanded_stop_action)
    }

    /**
     * Starts from the style parsed from the context. It is declared before the init block, so it
     * is set by the time init calls bindStyle with it; setStyle replaces it later.
     */
    internal var expandedAppearance: ExpandedAppearanceDto = context.parseStyleDto().expandedAppearance

    init {
        // The layout must be inflated before bindStyle and the listener setup, since both reach
        // the bound child views.
        inflate(context, R.layout.view_player_expanded, this)
        bindStyle(expandedAppearance)

        // Each handler forwards the extras that bindControls stored as a tag on the view, so a tap
        // before the first bindControls passes whatever tag the view holds at that point.
        toolbarCloseImageView.setOnClickListener { view ->
            actionListener?.onCloseClick(view.getActionExtrasTag())
        }
        artImageView.setOnClickListener { view ->
            actionListener?.onArtClick(view.getActionExtrasTag())
        }
        // The line forwards a click only when bindData has stored a click value tag on it;
        // otherwise the tap does nothing.
        titleOneTextView.setOnClickListener { view ->
            view.getOnClickValueTag()?.let { actionListener?.onContentFirstLineClick(it) }
        }
        titleTwoTextView.setOnClickListener { view ->
            view.getOnClickValueTag()?.let { actionListener?.onContentSecondLineClick(it) }
        }
        // The button reports its current image type, which bindControls sets; any type other than
        // play, pause or stop is ignored.
        mainActionButton?.setOnClickListener { button, imageType ->
            when (imageType) {
                ProgressButton.TYPE_PLAY -> actionListener?.onPlayClick(button.getActionExtrasTag())
                ProgressButton.TYPE_PAUSE -> actionListener?.onPauseClick(button.getActionExtrasTag())
                ProgressButton.TYPE_STOP -> actionListener?.onStopClick(button.getActionExtrasTag())
            }
        }
        previousButton?.setOnClickListener { view ->
            actionListener?.onPreviousClick(view.getActionExtrasTag())
        }
        nextButton?.setOnClickListener { view ->
            actionListener?.onNextClick(view.getActionExtrasTag())
        }
        // A touch listener rather than a click listener. It passes the fixed negative delta (-10
        // seconds) together with the extras tag, which is read from the button at the moment it
        // fires.
        backwardButton?.setOnTouchListener(
            OnLongTouchListener {
                actionListener?.onBackwardClick(
                    BACKWARD_DELTA_TIME_IN_SEC,
                    backwardButton?.getActionExtrasTag()
                )
            }
        )
        // Mirrors the backward button with a +10 second delta.
        forwardButton?.setOnTouchListener(
            OnLongTouchListener {
                actionListener?.onForwardClick(
                    FORWARD_DELTA_TIME_IN_SEC,
                    forwardButton?.getActionExtrasTag()
                )
            }
        )
        queueButton?.setOnClickListener {
            actionListener?.onShowQueueClick()
        }
        // The progress DTOs read here are the tags that bindProgress stores on the bar through
        // setDtoTag.
        progressProgressBar?.callback = (
            object : ProgressBar.Callback {
                // Updates the bar while the thumb moves without seeking. Example: progress 50 of
                // max 200 with a 240000 ms duration gives ratio 0.25 and a positionInMillis of
                // 60000. The copy is rebound with fromUserProgressDrag set, so it passes the
                // dragging guard.
                override fun onThumbDragging(progressBar: ProgressBar, progress: Int, max: Int) {
                    isProgressDragging = true
                    progressBar.getAodDtoTag()?.let { progressDto ->
                        bindProgress(
                            progressDto.copy(
                                positionInMillis = (getRatio(progress, max) * progressDto.durationInMillis).toLong()
                            ),
                            fromUserProgressDrag = true
                        )
                    }
                }

                // Seeks in seconds once the thumb is released; the flag is cleared first, so the
                // next update from outside is applied again.
                override fun onThumbDropped(progressBar: ProgressBar, progress: Int, max: Int) {
                    isProgressDragging = false
                    // Example: progress 50 of max 200 with a 240000 ms duration gives 0.25 times
                    // the fromMillisToSeconds result (240 if that is the seconds value), a seek to
                    // 60.
                    progressBar.getAodDtoTag()?.let { progressDto ->
                        actionListener?.onSeekTo(
                            (getRatio(progress, max) * progressDto.durationInMillis.fromMillisToSeconds()).toLong()
                        )
                    }
                    // For a timeshiftable live stream the ratio maps onto the window from
                    // firstTimeInSec to endTimeInSec. Example: window 1000–1600 at ratio 0.5 seeks
                    // to 1300. Each tag that is present triggers its own onSeekTo call.
                    progressBar.getLiveTimeshiftableDtoTag()?.let { progressDto ->
                        actionListener?.onSeekTo(
                            (
                                    getRatio(progress, max) * (progressDto.endTimeInSec - progressDto.firstTimeInSec) +
                                            progressDto.firstTimeInSec
                                    ).toLong()
                        )
                    }
                }

                // Cancelling ends the drag with no seek; the bar shows the drag position until the
                // next bindProgress.
                override fun onThumbCancelled(progressBar: ProgressBar, progress: Int, max: Int) {
                    isProgressDragging = false
                }

                // Returns progress/max as a float, for example 3 of 4 gives 0.75. A max of zero or
                // less gives 0f instead of dividing, so a seek goes to the start (or to
                // firstTimeInSec for live).
                private fun getRatio(progress: Int, max: Int): Float {
                    val total = max.takeIf { it > 0 }
                    return if (total != null) {
                        progress.toFloat().div(total)
                    } else {
                        0f
                    }
                }
            }
        )
        returnToLiveTextView?.setOnClickListener {
            actionListener?.onReturnToLiveClicked()
        }
        replayButton?.setOnClickListener {
            actionListener?.onReplayClicked()
        }
    }

    internal fun setOnActionListener(listener: OnExpandedActionListener) {
        actionListener = listener
    }

    /**
     * The layout params are written back to the view so the changed top margin is applied. The
     * cast assumes the content layout sits directly in a ConstraintLayout.
     */
    internal fun setContentLayoutTopMargin(marginPx: Int) {
        val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = marginPx
        contentLayout.layoutParams = params
    }

    internal fun setTopCornerBackgroundColor(color: Int) {
        topCornerBackgroundView.setColor(color)
    }

    internal fun showTopCornerBackgroundView() {
        topCornerBackgroundView.animFadeToVisible()
    }

    internal fun hideTopCornerBackgroundView() {
        topCornerBackgroundView.animFadeToInvisible(100)
    }

    /**
     * Does nothing when the layout has no right custom action button, since the menu is then null.
     */
    internal fun showMoreActionMenu() {
        moreActionPopMenu?.show()
    }

    /**
     * An equal appearance returns early, so views are only restyled on a real change. The
     * annotation locks on this view instance, as do the bind methods below.
     */
    @Synchronized
    internal fun setStyle(expandedAppearance: ExpandedAppearanceDto) {
        if (this.expandedAppearance == expandedAppearance) return
        this.expandedAppearance = expandedAppearance
        bindStyle(this.expandedAppearance)
    }

    /**
     * A non-empty cast label takes priority: the toolbar title and both decorators are hidden, and
     * only the label shows.
     */
    @Synchronized
    internal fun bindData(dataDto: DataDto) {
        if (dataDto.expandedToolbarCastLabel.isNullOrEmpty()) {
            toolbarCastLabelTextView.visibility = View.GONE
            toolbarTitleTextView.setTextElseGone(dataDto.expandedToolbarTitle)
            // The same drawable is used for both decorators, so they always appear or hide
            // together.
            dataDto.expandedToolbarTitleDecoratorResId?.let { drawable ->
                toolbarTitleLeftDecoratorImageView.visibility = View.VISIBLE
                toolbarTitleLeftDecoratorImageView.setImageResource(drawable)
                toolbarTitleRightDecoratorImageView.visibility = View.VISIBLE
                toolbarTitleRightDecoratorImageView.setImageResource(drawable)
            } ?: run {
                // no drawable to display
                toolbarTitleLeftDecoratorImageView.visibility = View.GONE
                toolbarTitleRightDecoratorImageView.visibility = View.GONE
            }
        } else {
            toolbarCastLabelTextView.text = dataDto.expandedToolbarCastLabel
            toolbarCastLabelTextView.visibility = View.VISIBLE
            toolbarTitleTextView.visibility = View.GONE
            toolbarTitleLeftDecoratorImageView.visibility = View.GONE
            toolbarTitleRightDecoratorImageView.visibility = View.GONE
        }
        // The request is resized to the square art size and sent to the art view first. Blur is
        // requested only afterwards, and only when the appearance enables it, before the same
        // request is sent to the background view. A null request or a null loader clears both
        // images, so stale art never stays.
        imageLoader?.let { loader ->
            ArtRequestManager
                .build(
                    imageLoader = loader,
                    artUri = dataDto.artUri,
                    artLargeUri = dataDto.artLargeUri,
                    artPlaceHolderResId = dataDto.artPlaceHolderResId,
                    artErrorResId = dataDto.artErrorResId,
                )
                ?.resize(artSize, artSize)
                ?.also { requestManager ->
                    requestManager.intoImageTarget(artImageView, BitmapImageViewFetchListenerImpl())
                    if (expandedAppearance.blurEnableBackground) {
                        requestManager.blur()
                    }
                    requestManager.intoImageTarget(backgroundImageView, BitmapImageViewFetchListenerImpl())
                } ?: run {
                    // clear views
                    artImageView.setImageDrawable(null)
                    backgroundImageView.setImageDrawable(null)
                }
        } ?: run {
            // clear views
            artImageView.setImageDrawable(null)
            backgroundImageView.setImageDrawable(null)
        }
        // setTextElseGone is applied to each title line.
        titleOneTextView.setTextElseGone(dataDto.expandedContentFirstLine)
        titleTwoTextView.setTextElseGone(dataDto.expandedContentSecondLine)
        // Clickability and the ripple follow whether a click value exists. The click value tag is
        // only written when a value exists; in the other case the line is made non-clickable.
        if (dataDto.expandedContentFirstLineValueOnClick != null) {
            titleOneTextView.isClickable = true
            titleOneTextView.addRippleEffect()
            titleOneTextView.setOnClickValueTag(dataDto.expandedContentFirstLineValueOnClick)
        } else {
            titleOneTextView.isClickable = false
            titleOneTextView.removeRippleEffect()
        }
        if (dataDto.expandedContentSecondLineValueOnClick != null) {
            titleTwoTextView.isClickable = true
            titleTwoTextView.addRippleEffect()
            titleTwoTextView.setOnClickValueTag(dataDto.expandedContentSecondLineValueOnClick)
        } else {
            titleTwoTextView.isClickable = false
            titleTwoTextView.removeRippleEffect()
        }
    }

    /**
     * Skipped while the user drags, unless the call comes from the drag callback itself.
     */
    @Synchronized
    internal fun bindProgress(progressDto: ProgressDto, fromUserProgressDrag: Boolean = false) {
        if (isProgressDragging && fromUserProgressDrag.not()) {
            return
        }
        // INVISIBLE rather than GONE keeps the bar's space, so the surrounding layout does not
        // shift when progress is hidden.
        progressProgressBar?.visibility = if (progressDto.isVisible) View.VISIBLE else View.INVISIBLE
        progressProgressBar?.setProgress(
            progressDto.progress,
            progressDto.secondaryProgress,
            progressDto.max,
            progressDto.isDraggable
        )
        // Stores the DTO so the drag callbacks can turn thumb positions back into times.
        progressProgressBar?.setDtoTag(progressDto)
        // The start and end time labels are set with setTextElseInvisible.
        progressStartTimeTextView?.setTextElseInvisible(progressDto.startLabel)
        progressEndTimeTextView?.setTextElseInvisible(progressDto.endLabel)
    }

    @Synchronized
    internal fun bindControls(controlsDto: ControlsDto) {
        // The art view receives the same extras as the controls, which onArtClick passes back.
        artImageView.setActionExtrasTag(controlsDto.extras)

        // Each loading state shares the image type and content description of its plain state;
        // only isLoading decides whether the button's loading indicator runs.
        mainActionButton?.also { button ->
            button.setImageType(
                when (controlsDto.mainActionButton) {
                    MainActionButton.Play, MainActionButton.PlayLoading -> ProgressButton.TYPE_PLAY
                    MainActionButton.Pause, MainActionButton.PauseLoading -> ProgressButton.TYPE_PAUSE
                    MainActionButton.Stop, MainActionButton.StopLoading -> ProgressButton.TYPE_STOP
                }
            )
            button.contentDescription = when (controlsDto.mainActionButton) {
                MainActionButton.Play, MainActionButton.PlayLoading -> contentDescriptionPlayAction
                MainActionButton.Pause, MainActionButton.PauseLoading -> contentDescriptionPauseAction
                MainActionButton.Stop, MainActionButton.StopLoading -> contentDescriptionStopAction
            }
            if (controlsDto.mainActionButton.isLoading) {
                button.startLoading()
            } else {
                button.stopLoading()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }

        // Disabling hides the cast button with INVISIBLE, which keeps its slot in the toolbar.
        // Re-enabling only makes it visible again, because setup runs once.
        if (controlsDto.enableCastButton) {
            if (hasCastButtonBeenSetUp.compareAndSet(false, true)) {
                CastButtonFactory.setUpMediaRouteButton(context, toolbarCastMediaRouteButton)
            }
            toolbarCastMediaRouteButton.visibility = View.VISIBLE
        } else {
            toolbarCastMediaRouteButton.visibility = View.INVISIBLE
        }

        // For each optional button the enabled action is checked before its disabled variant, so
        // if both are present the button is shown enabled; if neither is present the button is
        // removed with makeOptionGone.
        val optionalActions = controlsDto.optionalActions
        previousButton?.also { button ->
            when {
                optionalActions.contains(OptionalAction.Previous)
                -> button.makeOptionAvailable(expandedAppearance.actionEnableColor)
                optionalActions.contains(OptionalAction.PreviousDisable)
                -> button.makeOptionDisable(expandedAppearance.actionDisableColor)
                else -> button.makeOptionGone()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }
        nextButton?.also { button ->
            when {
                optionalActions.contains(OptionalAction.Next)
                -> button.makeOptionAvailable(expandedAppearance.actionEnableColor)
                optionalActions.contains(OptionalAction.NextDisable)
                -> button.makeOptionDisable(expandedAppearance.actionDisableColor)
                else -> button.makeOptionGone()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }
        backwardButton?.also { button ->
            when {
                optionalActions.contains(OptionalAction.Backward)
                -> button.makeOptionAvailable(expandedAppearance.actionEnableColor)
                optionalActions.contains(OptionalAction.BackwardDisable)
                -> button.makeOptionDisable(expandedAppearance.actionDisableColor)
                else -> button.makeOptionGone()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }
        forwardButton?.also { button ->
            when {
                optionalActions.contains(OptionalAction.Forward)
                -> button.makeOptionAvailable(expandedAppearance.actionEnableColor)
                optionalActions.contains(OptionalAction.ForwardDisable)
                -> button.makeOptionDisable(expandedAppearance.actionDisableColor)
                else -> button.makeOptionGone()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }
        queueButton?.also { button ->
            when {
                optionalActions.contains(OptionalAction.Queue)
                -> button.makeOptionAvailable(expandedAppearance.actionEnableColor)
                optionalActions.contains(OptionalAction.QueueDisable)
                -> button.makeOptionDisable(expandedAppearance.actionDisableColor)
                else -> button.makeOptionGone()
            }
            button.setActionExtrasTag(controlsDto.extras)
        }
        // Return-to-live and replay have no disabled variant; each is either VISIBLE or GONE.
        returnToLiveTextView?.also { textView ->
            if (optionalActions.contains(OptionalAction.ReturnToLive)) {
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            textView.setActionExtrasTag(controlsDto.extras)
        }
        replayButton?.also { imageView ->
            if (optionalActions.contains(OptionalAction.Replay)) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
            imageView.setActionExtrasTag(controlsDto.extras)
        }

        // Only Custom entries go on to the custom button layout.
        bindCustomActions(optionalActions.filterIsInstance<OptionalAction.Custom>(), controlsDto.extras)
    }

    /**
     * Applies every colour and text appearance from the DTO. It runs from init and again from
     * setStyle on change.
     */
    private fun bindStyle(expandedAppearance: ExpandedAppearanceDto) {
        setBackgroundColor(expandedAppearance.backgroundColor)
        overlayView.setBackgroundColor(expandedAppearance.overlayColor)
        toolbarCloseImageView.setTintColor(expandedAppearance.closeButtonIconColor)
        toolbarTitleTextView.setAppearance(expandedAppearance.toolbarTitleTextAppearanceRes)
        toolbarTitleLeftDecoratorImageView.setColorFilter(expandedAppearance.toolbarTitleDecoratorColor)
        toolbarTitleRightDecoratorImageView.setColorFilter(expandedAppearance.toolbarTitleDecoratorColor)
        toolbarCastLabelTextView.setAppearance(expandedAppearance.toolbarCastLabelTextAppearanceRes)
        titleOneTextView.setAppearance(expandedAppearance.titleOneTextAppearanceRes)
        titleOneMaxHeightTextView.setAppearance(expandedAppearance.titleOneTextAppearanceRes)
        titleTwoTextView.setAppearance(expandedAppearance.titleTwoTextAppearanceRes)
        titleTwoMaxHeightTextView.setAppearance(expandedAppearance.titleTwoTextAppearanceRes)
        mainActionButton?.setImageTintColorWithoutProgress(expandedAppearance.mainActionButtonIconColor)
        mainActionButton?.setBackgroundColorWithoutProgress(expandedAppearance.mainActionButtonBgColor)
        mainActionButton?.setLoadingColor(expandedAppearance.mainActionButtonLoadingColor)
        mainActionButton?.setBackgroundColorDuringLoading(expandedAppearance.mainActionButtonBgLoadingColor)
        progressProgressBar?.setProgressColor(expandedAppearance.progressColor)
        progressProgressBar?.setThumbColor(expandedAppearance.progressColor)
        progressProgressBar?.setSecondaryProgressColor(expandedAppearance.progressSecondaryColor)
        progressProgressBar?.setBackgroundColor(expandedAppearance.progressBgColor)
        // These calls on nullable views use no safe-call operator, so these extensions take
        // nullable receivers.
        progressStartTimeTextView.setAppearance(expandedAppearance.progressTimeTextAppearanceRes)
        progressEndTimeTextView.setAppearance(expandedAppearance.progressTimeTextAppearanceRes)
        // The cast button is tinted with the enabled action colour.
        mediaRouteButtonTintColorer.setTintColor(expandedAppearance.actionEnableColor)
        previousButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        nextButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        backwardButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        forwardButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        queueButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        rightCustomActionButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        leftCustomActionButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )
        replayButton.updateTintAction(
            expandedAppearance.actionTintPrimaryColor,
            expandedAppearance.actionEnableColor,
            expandedAppearance.actionDisableColor
        )

        // The return-to-live label takes its own text colour from the appearance.
        returnToLiveTextView?.setTextColor(expandedAppearance.returnToLiveTextColor)
    }

    /**
     * Distributes the custom actions between the toolbar (only logged), the left and right buttons
     * with the overflow menu, and the bottom button. Each handler sends the action's own extras
     * joined with the controls extras.
     */
    @Suppress("LongMethod")
    private fun bindCustomActions(actions: List<OptionalAction.Custom>, extras: Bundle?) {
        // binds one custom action to a button
        val customActionBinder: (ImageView, OptionalAction.Custom) -> Unit = { imageView, action ->
            imageView.makeOptionAvailable(expandedAppearance.actionEnableColor)
            imageView.setImageResource(action.iconResId)
            imageView.contentDescription = action.label
            imageView.setOnClickListener { actionListener?.onCustomActionClick(action.action, action.extras.join(extras)) }
        }
        // fills the "more" pop menu with the given custom actions
        val moreActionsBinder: (PopupMenu, List<OptionalAction.Custom>) -> Unit = { popupMenu, moreActions ->
            popupMenu.menu.clear()
            moreActions.forEachIndexed { index, action ->
                popupMenu.menu.add(Menu.NONE, index, index, action.label)
            }
            popupMenu.setOnMenuItemClickListener { item ->
                actionListener?.onCustomActionClick(moreActions[item.itemId].action, moreActions[item.itemId].extras.join(extras))
                // Each menu item id is the action's index in moreActions, so item.itemId indexes
                // straight back into the list. Returning true marks the click as handled.
                true
            }
        }

        // for the moment:
        // we do not support custom action in toolbar
        val toolbarActions = actions.filter { action -> action.isShowOnPlayerExpandedToolbar() }
        // Toolbar-placed actions are not shown; they only produce a warning.
        if (toolbarActions.isNotEmpty()) {
            Log.w(LOG_TAG, "Custom actions in toolbar is not yet implemented.")
        }

        // for the moment:
        // we support custom action on : left btn, right btn, pop menu (more)
        val customActions = actions.filter { action -> action.isShowOnPlayerExpandedFeatures() }

        // The left, right and menu layout is applied only when the left button, the right button
        // and the menu all exist; otherwise those buttons keep their previous state and only the
        // bottom button is updated.
        if (leftCustomActionButton != null && rightCustomActionButton != null && moreActionPopMenu != null) {
            // Each branch rebuilds the menu, clearing it when there is no overflow. Example with
            // actions A, B, C, D: A goes on the left button, the right button becomes "more", and
            // the menu holds B, C and D with ids 0, 1 and 2.
            when (customActions.size) {

                // leftCustomActionButton --> ignore
                // rightCustomActionButton --> ignore
                // moreActionPopMenu --> ignore
                0 -> {
                    leftCustomActionButton!!.makeOptionGone()
                    rightCustomActionButton!!.makeOptionGone()
                    moreActionsBinder.invoke(moreActionPopMenu!!, emptyList())
                }

                // leftCustomActionButton --> CUSTOM_ACTION_1
                // rightCustomActionButton --> ignore
                // moreActionPopMenu --> ignore
                1 -> {
                    customActionBinder.invoke(leftCustomActionButton!!, customActions[0])
                    // With a single action the right slot is made invisible rather than gone, so
                    // the left button's position does not change.
                    rightCustomActionButton!!.makeOptionInvisible()
                    moreActionsBinder.invoke(moreActionPopMenu!!, emptyList())
                }

                // leftCustomActionButton --> CUSTOM_ACTION_1
                // rightCustomActionButton --> CUSTOM_ACTION_2
                // moreActionPopMenu --> ignore
                2 -> {
                    customActionBinder.invoke(leftCustomActionButton!!, customActions[0])
                    customActionBinder.invoke(rightCustomActionButton!!, customActions[1])
                    moreActionsBinder.invoke(moreActionPopMenu!!, emptyList())
                }

                // leftCustomActionButton --> CUSTOM_ACTION_1
                // rightCustomActionButton --> CUSTOM_ACTION_MORE (click display popmenu)
                // moreActionPopMenu --> CUSTOM_ACTION_2 + CUSTOM_ACTION_3 + ... + CUSTOM_ACTION_N
                else -> {
                    customActionBinder.invoke(leftCustomActionButton!!, customActions[0])

                    // The right button is rebound each time in the overflow case: the more icon,
                    // its content description, and a click listener that opens the menu in place
                    // of a custom action handler.
                    rightCustomActionButton!!.makeOptionAvailable(expandedAppearance.actionEnableColor)
                    rightCustomActionButton!!.contentDescription =
                        rightCustomActionButton!!.resources.getString(R.string.pv_accessibility_expanded_more_action)
                    rightCustomActionButton!!.setImageResource(R.drawable.pv_ic_action_more)
                    rightCustomActionButton!!.setOnClickListener {
                        moreActionPopMenu!!.show()
                    }

                    // Takes everything after the first action, which is already on the left
                    // button.
                    moreActionsBinder.invoke(moreActionPopMenu!!, customActions.slice(1 until customActions.size))
                }
            }
        }

        // for the moment:
        // we support only one custom action on bottom feature
        val bottomAction = actions.firstOrNull { action -> action.isShowOnPlayerExpandedBottom() }
        // Only the first action placed at the bottom is shown; any further bottom actions are
        // ignored, and with none the button is made invisible.
        if (bottomAction != null) {
            customActionBinder.invoke(bottomCustomActionButton, bottomAction)
        } else {
            bottomCustomActionButton.makeOptionInvisible()
        }
    }

    companion object {
        private val LOG_TAG = ExpandedPlayerView::class.java.simpleName
        /**
         * The seek deltas are in seconds and sent with the forward and backward touches; the
         * backward delta is negative.
         */
        private const val FORWARD_DELTA_TIME_IN_SEC = 10L
        private const val BACKWARD_DELTA_TIME_IN_SEC = -10L

        const val CUSTOM_ACTION_MORE = "com.talviren.player.action.expanded.CUSTOM_ACTION_MORE"
    }
}
