/*
 * Renders a compact player row with a title, a subtitle, art, a main play/pause/stop button, an
 * optional custom action button, and either a progress bar or a bottom line, on a layout that can
 * be swiped away. The init block reads the style from the theme, inflates the layout and applies
 * that style. After that, callers attach a listener and push data, progress and controls through
 * separate synchronized bind methods, in any order. The current style is kept because bindControls
 * reuses its tint colors, and the listener is kept so custom action clicks can reach it later.
 */
package com.talviren.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talviren.android.imageloader.ImageLoader
import com.talviren.player.view.binder.model.CollapsedAppearanceDto
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.OptionalAction
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.components.ProgressBar
import com.talviren.player.view.components.SwipableConstraintLayout
import com.talviren.player.view.extension.bind
import com.talviren.player.view.extension.join
import com.talviren.player.view.extension.getActionExtrasTag
import com.talviren.player.view.extension.isShowOnPlayerCollapsed
import com.talviren.player.view.extension.makeOptionGone
import com.talviren.player.view.extension.bindWithCustomAction
import com.talviren.player.view.extension.parseStyleDto
import com.talviren.player.view.extension.setActionExtrasTag
import com.talviren.player.view.extension.setAppearance
import com.talviren.player.view.extension.updateTintAction
import com.talviren.player.view.listener.OnCollapsedActionListener
import com.talviren.player.view.utils.ArtRequestManager
import com.talviren.player.view.utils.BitmapImageViewFetchListenerImpl
import com.talviren.progresscirclebutton.ProgressButton
import com.talviren.progresscirclebutton.ProgressCircleButton

/**
 * The collapsed player. It shows the title, subtitle and art of the content being played
 * and a main control allowing to play/pause/stop it.
 */
public class CollapsedPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipableConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Used as both width and height of the art request, so art is always resized square.
     */
    private val artSize = context.resources.getDimensionPixelSize(R.dimen.view_player_collapsed_art_size)
    private val titleOneTextView: TextView by bind(R.id.view_collapsed_player_title_one_textview)
    private val titleTwoTextView: TextView by bind(R.id.view_collapsed_player_title_two_textview)
    private val artImageView: ImageView by bind(R.id.view_collapsed_player_art_imageview)
    private val mainActionButton: ProgressCircleButton by bind(R.id.view_collapsed_player_main_action_button)
    private val customActionButton: ImageView by bind(R.id.view_collapsed_player_custom_action_button)
    private val progressProgressBar: ProgressBar by bind(R.id.view_collapsed_player_progress_progressbar)
    private val bottomLineView: View by bind(R.id.view_collapsed_player_bottom_line_view)
    /**
     * Equality against this value decides whether setStyle rebinds, and bindControls reads its
     * action colors when it tints the custom button.
     */
    private var collapsedAppearance: CollapsedAppearanceDto
    /**
     * Stays null until setOnActionListener runs, so a custom action click before then is dropped
     * by the safe call.
     */
    private var actionListener: OnCollapsedActionListener? = null
    public var imageLoader: ImageLoader? = null

    /**
     * Resolved on first use in bindControls, so no string lookups happen until controls are bound.
     */
    private val contentDescriptionPlayAction: String by lazy {
        context.getString(R.string.pv_accessibility_player_play_action)
    }
    private val contentDescriptionPauseAction: String by lazy {
        context.getString(R.string.pv_accessibility_player_pause_action)
    }
    private val contentDescriptionStopAction: String by lazy {
        context.getString(R.string.pv_accessibility_player_stop_action)
    }

    init {
        // The style is parsed first, but bindStyle can only run after inflation, because it
        // reaches child views that exist only once the layout is inflated.
        collapsedAppearance = context.parseStyleDto().collapsedAppearance
        ConstraintLayout.inflate(context, R.layout.view_player_collapsed, this)
        bindStyle(collapsedAppearance)
    }

    internal fun setOnActionListener(listener: OnCollapsedActionListener) {
        actionListener = listener
        // A tap on the whole row and the three swipe callbacks are forwarded unchanged to the
        // listener.
        setOnClickListener { listener.onClick() }
        setOnSwipeDismissListener { listener.onSwipeDismiss() }
        setOnSwipeStartedListener { listener.onSwipeStarted() }
        setOnSwipeCancelledListener { listener.onSwipeCancelled() }
        // The button reports its current image type. Each of the three types maps to one listener
        // call, carrying the extras tag that bindControls last stored on the button, and any other
        // type does nothing.
        mainActionButton.setOnClickListener { view, imageType ->
            when (imageType) {
                ProgressButton.TYPE_PLAY -> listener.onPlayClick(view.getActionExtrasTag())
                ProgressButton.TYPE_PAUSE -> listener.onPauseClick(view.getActionExtrasTag())
                ProgressButton.TYPE_STOP -> listener.onStopClick(view.getActionExtrasTag())
            }
        }
    }

    @Synchronized
    internal fun setStyle(collapsedAppearance: CollapsedAppearanceDto) {
        if (this.collapsedAppearance == collapsedAppearance) return // unchanged, nothing to rebind
        this.collapsedAppearance = collapsedAppearance
        bindStyle(collapsedAppearance)
    }

    @Synchronized
    internal fun bindData(dataDto: DataDto) {
        titleOneTextView.text = dataDto.title
        titleTwoTextView.text = dataDto.subtitle
        // An art request exists only when an image loader is set and the build returns non-null.
        // Either missing gives a null request and takes the else branch.
        val requestManager = imageLoader?.let { loader ->
            ArtRequestManager.build(loader, dataDto.artUri, null, dataDto.artPlaceHolderResId, dataDto.artErrorResId)
                ?.resize(artSize, artSize)
        }
        if (requestManager != null) {
            requestManager.intoImageTarget(artImageView, BitmapImageViewFetchListenerImpl())
        } else {
            // Clears the view so art from earlier data is not left showing when no request can be
            // made.
            artImageView.setImageDrawable(null)
        }
    }

    @Synchronized
    internal fun bindProgress(progressDto: ProgressDto) {
        // The bottom line and the progress bar swap places: a visible progress hides the line, and
        // a hidden one shows it. INVISIBLE keeps each view's layout space, so the row does not
        // shift.
        bottomLineView.visibility = if (progressDto.isVisible) View.INVISIBLE else View.VISIBLE
        progressProgressBar.visibility = if (progressDto.isVisible) View.VISIBLE else View.INVISIBLE
        progressProgressBar.setProgress(progressDto.progress, max = progressDto.max)
    }

    @Synchronized
    internal fun bindControls(controlsDto: ControlsDto) {
        // Each loading variant maps to the same icon as its base state, for example PauseLoading
        // shows the pause icon. The spinner is switched separately below.
        mainActionButton.setImageType(
            when (controlsDto.mainActionButton) {
                ControlsDto.MainActionButton.Play,
                ControlsDto.MainActionButton.PlayLoading -> ProgressButton.TYPE_PLAY
                ControlsDto.MainActionButton.Pause,
                ControlsDto.MainActionButton.PauseLoading -> ProgressButton.TYPE_PAUSE
                ControlsDto.MainActionButton.Stop,
                ControlsDto.MainActionButton.StopLoading -> ProgressButton.TYPE_STOP
            }
        )

        mainActionButton.contentDescription = when (controlsDto.mainActionButton) {
            ControlsDto.MainActionButton.Play,
            ControlsDto.MainActionButton.PlayLoading -> contentDescriptionPlayAction
            ControlsDto.MainActionButton.Pause,
            ControlsDto.MainActionButton.PauseLoading -> contentDescriptionPauseAction
            ControlsDto.MainActionButton.Stop,
            ControlsDto.MainActionButton.StopLoading -> contentDescriptionStopAction
        }

        if (controlsDto.mainActionButton.isLoading) {
            mainActionButton.startLoading()
        } else {
            mainActionButton.stopLoading()
        }

        // Stores the extras on the button so the click handler set in setOnActionListener passes
        // them to the listener.
        mainActionButton.setActionExtrasTag(controlsDto.extras)

        // Only the first Custom action flagged for the collapsed player is shown. For example,
        // with [A not flagged, B flagged, C flagged], B is bound and C is ignored.
        val customAction = controlsDto.optionalActions.filterIsInstance<OptionalAction.Custom>()
            .firstOrNull(OptionalAction.Custom::isShowOnPlayerCollapsed)
        if (customAction != null) {
            customActionButton.bindWithCustomAction(
                customAction = customAction,
                primaryTintColor = collapsedAppearance.actionTintPrimaryColor,
                defaultTintColor = collapsedAppearance.actionEnableColor,
            ) {
                // The action's own extras are joined with the controls extras captured at bind
                // time, so a click reports the state from the latest bindControls call.
                actionListener?.onCustomActionClick(
                    action = it.action,
                    extras = customAction.extras.join(controlsDto.extras)
                )
            }
        } else {
            // With no eligible custom action, the button is hidden through makeOptionGone.
            customActionButton.makeOptionGone()
        }

        // Swipe-to-dismiss follows each controls update, so it can be switched on and off per
        // bind.
        setSwipeEnable(controlsDto.swipeToDismissEnable)
    }

    /**
     * Applies every style color and text appearance. It is called from init and from setStyle only
     * when the style has changed.
     */
    private fun bindStyle(collapsedAppearance: CollapsedAppearanceDto) {
        setBackgroundColor(collapsedAppearance.backgroundColor)
        titleOneTextView.setAppearance(collapsedAppearance.titleOneTextAppearanceRes)
        titleTwoTextView.setAppearance(collapsedAppearance.titleTwoTextAppearanceRes)
        mainActionButton.setImageTintColorWithoutProgress(collapsedAppearance.mainActionButtonIconColor)
        mainActionButton.setBackgroundColorWithoutProgress(collapsedAppearance.mainActionButtonBgColor)
        mainActionButton.setLoadingColor(collapsedAppearance.mainActionButtonLoadingColor)
        mainActionButton.setBackgroundColorDuringLoading(collapsedAppearance.mainActionButtonBgLoadingColor)
        progressProgressBar.setProgressColor(collapsedAppearance.progressColor)
        progressProgressBar.setBackgroundColor(collapsedAppearance.progressBgColor)
        bottomLineView.setBackgroundColor(collapsedAppearance.bottomLineColor)
        // Passes the enabled and disabled colors along with the primary one, so the custom button
        // can be restyled without rebinding controls.
        customActionButton.updateTintAction(
            primaryTintColor = collapsedAppearance.actionTintPrimaryColor,
            enableTintColor = collapsedAppearance.actionEnableColor,
            disableTintColor = collapsedAppearance.actionDisableColor
        )
    }
}
