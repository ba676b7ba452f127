/*
 * Draws a horizontal bar made of three stacked rounded rectangles (background, secondary progress
 * and progress) and, when enabled, a round thumb the user can drag to change progress. Sizes and
 * colors come from styled attributes in init. onSizeChanged fixes the vertical baseline and
 * rebuilds the rectangles, and onDraw only reads them. Touches turn an x position into progress
 * through getProgressFromPosX and report to callback, while setProgress and the color setters
 * change state from code and ask for a redraw. getPosXFromProgress and getProgressFromPosX map
 * between progress and pixel x inside the left and right padding.
 */
package com.talviren.player.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.use
import com.talviren.player.view.R
import com.talviren.player.view.extension.parseFloatDimensionPixelSize

@Suppress("TooManyFunctions")
class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = buildPaint(color = DEFAULT_BACKGROUND_COLOR)
    private val progressPaint = buildPaint(color = DEFAULT_PROGRESS_COLOR)
    private val secondaryProgressPaint = buildPaint(color = DEFAULT_SECONDARY_PROGRESS_COLOR)
    private val thumbPaint = buildPaint(color = DEFAULT_THUMB_COLOR)
    private val thumbHolePaint = buildPaint(xfermode = PorterDuff.Mode.CLEAR)
    private val backgroundRectF = RectF()
    private val progressRectF = RectF()
    private val secondaryProgressRectF = RectF()
    /**
     * Upper end of the progress range; any progress at or above it draws the bar to the right
     * padding edge.
     */
    private var max = DEFAULT_PROGRESS_MAX
    private var progress = 0
    private var secondaryProgress = 0
    private var isThumbDragging = false
    private var draggingTouchDownPosX = 0f
    /**
     * Progress saved at ACTION_DOWN and restored on ACTION_CANCEL.
     */
    private var draggingTouchDownProgress = 0
    /**
     * Holds either a height in pixels or BACKGROUND_HEIGHT_MATCH_PROGRESS, which onSizeChanged
     * replaces with progressHeightPx.
     */
    private var backgroundHeight = DEFAULT_BACKGROUND_HEIGHT.toFloat()
    private var progressHeightPx = DEFAULT_PROGRESS_HEIGHT_DP
    private var progressPaddingLeftPx = DEFAULT_PROGRESS_PADDING_LEFT_DP
    private var progressPaddingRightPx = DEFAULT_PROGRESS_PADDING_RIGHT_DP
    private var progressRadiusPx = DEFAULT_PROGRESS_RADIUS_DP
    /**
     * Bottom edge shared by all three bars, set in onSizeChanged; it stays zero until the first
     * size change.
     */
    private var progressBaselinePosY = 0f
    private var thumbEnabled = DEFAULT_THUMB_ENABLED
    private var thumbStandardRadiusPx = DEFAULT_THUMB_RADIUS_DP
    private var thumbPressedRadiusPx = DEFAULT_THUMB_PRESSED_RADIUS_DP
    /**
     * Width of the cleared ring around the thumb, added to the thumb radius in onDraw.
     */
    private var thumbHoleSizePx = DEFAULT_THUMB_HOLE_SIZE_DP

    init {
        // Gives the view its own software layer, which the CLEAR paint in onDraw erases into when
        // it cuts the thumb hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressBar,
            defStyleAttr,
            0
        )
        // Every value falls back to its DEFAULT_ constant when the attribute is absent from both
        // the XML and the style.
        typedArray?.use {
            // getLayoutDimension returns -1 for match_parent, the same value as
            // BACKGROUND_HEIGHT_MATCH_PROGRESS, so that value also makes the background follow the
            // progress height.
            backgroundHeight = it.getLayoutDimension(
                R.styleable.ProgressBar_pb_backgroundHeight, DEFAULT_BACKGROUND_HEIGHT
            ).toFloat()
            progressHeightPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_progressHeight, DEFAULT_PROGRESS_HEIGHT_DP
            )
            progressPaddingLeftPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_progressPaddingLeft, DEFAULT_PROGRESS_PADDING_LEFT_DP
            )
            progressPaddingRightPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_progressPaddingRight, DEFAULT_PROGRESS_PADDING_RIGHT_DP
            )
            progressRadiusPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_progressRadius, DEFAULT_PROGRESS_RADIUS_DP
            )
            thumbEnabled = it.getBoolean(
                R.styleable.ProgressBar_pb_thumbEnabled, DEFAULT_THUMB_ENABLED
            )
            thumbStandardRadiusPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_thumbRadius, DEFAULT_THUMB_RADIUS_DP
            )
            thumbPressedRadiusPx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_thumbPressedRadius, DEFAULT_THUMB_PRESSED_RADIUS_DP
            )
            thumbHoleSizePx = it.parseFloatDimensionPixelSize(
                R.styleable.ProgressBar_pb_thumbHoleSize, DEFAULT_THUMB_HOLE_SIZE_DP
            )
            backgroundPaint.color = it.getColor(
                R.styleable.ProgressBar_pb_backgroundColor, DEFAULT_BACKGROUND_COLOR
            )
            progressPaint.color = it.getColor(
                R.styleable.ProgressBar_pb_progressColor, DEFAULT_PROGRESS_COLOR
            )
            secondaryProgressPaint.color = it.getColor(
                R.styleable.ProgressBar_pb_secondaryProgressColor, DEFAULT_SECONDARY_PROGRESS_COLOR
            )
            thumbPaint.color = it.getColor(
                R.styleable.ProgressBar_pb_thumbColor, DEFAULT_THUMB_COLOR
            )
        }
        // Width and baseline are still zero here, so these rectangles stay degenerate until
        // onSizeChanged rebuilds them.
        invalidateBackgroundRectF()
        invalidateProgressRectF()
        invalidateSecondaryProgressRectF()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The sentinel is replaced only once; after that backgroundHeight holds a real size and
        // this check no longer matches.
        if (backgroundHeight == BACKGROUND_HEIGHT_MATCH_PROGRESS.toFloat()) {
            backgroundHeight = progressHeightPx
        }
        // Centers the progress bar vertically. For h = 20 and progressHeightPx = 4 the baseline is
        // 12, so the bar spans y 8 to 12. A background of another height shares the same bottom
        // edge.
        progressBaselinePosY = (h + progressHeightPx) / 2
        // All three rectangles depend on width and baseline, so each is rebuilt after any size
        // change.
        invalidateBackgroundRectF()
        invalidateProgressRectF()
        invalidateSecondaryProgressRectF()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn back to front: background, then secondary progress, then progress on top, all with
        // the same corner radius.
        canvas.drawRoundRect(backgroundRectF, progressRadiusPx, progressRadiusPx, backgroundPaint)
        canvas.drawRoundRect(
            secondaryProgressRectF,
            progressRadiusPx,
            progressRadiusPx,
            secondaryProgressPaint
        )
        canvas.drawRoundRect(progressRectF, progressRadiusPx, progressRadiusPx, progressPaint)

        if (!thumbEnabled) return
        val posX = getPosXFromProgress(
            progress,
            max,
            width,
            progressPaddingLeftPx,
            progressPaddingRightPx
        )
        // This is also the vertical center of the progress bar, because the baseline sits
        // progressHeightPx / 2 below it.
        val posY = height / 2f
        val radius = if (isThumbDragging) thumbPressedRadiusPx else thumbStandardRadiusPx
        // CLEAR erases the bars under a circle that is thumbHoleSizePx larger than the thumb,
        // leaving a transparent gap around it before the thumb is filled in.
        canvas.drawCircle(posX, posY, thumbHoleSizePx + radius, thumbHolePaint)
        canvas.drawCircle(posX, posY, radius, thumbPaint)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean { return when {
        // Without a thumb the method returns false, so touches are not consumed by this view.
        !thumbEnabled -> false
        else -> {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // This only starts the drag: progress does not jump to the touch point until
                    // the first move or the release. Returning true for DOWN keeps the later
                    // events of the gesture coming here.
                    isThumbDragging = true
                    draggingTouchDownPosX = event.x
                    draggingTouchDownProgress = progress
                }
                MotionEvent.ACTION_MOVE -> {
                    // With a touch-down at x = 100 and the 20 px slop, moves between 80 and 120
                    // still let the parent take the gesture; anything outside that range blocks
                    // it.
                    if (event.x < (draggingTouchDownPosX - DEFAULT_THUMB_MOUV_TOUCH_DISALLOW_PX) ||
                        event.x > (draggingTouchDownPosX + DEFAULT_THUMB_MOUV_TOUCH_DISALLOW_PX)
                    ) {
                        // if the thumb move way before of after touchDownPosX, we suppose
                        // it's not a scrolling touch event. So we disallow the parent
                        // to intercept the move/scrolling touch event
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    // Progress follows the finger's absolute x, not its offset from the down
                    // position, and the callback hears every move.
                    progress = getProgressFromPosX(
                        event.x,
                        max,
                        width,
                        progressPaddingLeftPx,
                        progressPaddingRightPx
                    )
                    invalidateProgressRectF()
                    callback?.onThumbDragging(this, progress, max)
                }
                MotionEvent.ACTION_UP -> {
                    // Release commits the final x as progress and shrinks the thumb back to its
                    // standard radius on the redraw below.
                    isThumbDragging = false
                    progress = getProgressFromPosX(
                        event.x,
                        max,
                        width,
                        progressPaddingLeftPx,
                        progressPaddingRightPx
                    )
                    invalidateProgressRectF()
                    callback?.onThumbDropped(this, progress, max)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Progress returns to the value it had when the finger first touched.
                    isThumbDragging = false
                    // restore progress before dragging
                    progress = draggingTouchDownProgress
                    invalidateProgressRectF()
                    callback?.onThumbCancelled(this, progress, max)
                }
                else -> return false
            }
            // The redraw runs for every handled action, so the thumb switches between pressed and
            // standard radius.
            invalidate()
            true
        }
    } }

    override fun setBackgroundColor(backgroundColor: Int) {
        backgroundPaint.color = backgroundColor
        invalidate()
    }

    fun setProgressColor(progressColor: Int) {
        progressPaint.color = progressColor
        invalidate()
    }

    fun setSecondaryProgressColor(progressColor: Int) {
        secondaryProgressPaint.color = progressColor
        invalidate()
    }

    fun setThumbColor(thumbColor: Int) {
        thumbPaint.color = thumbColor
        invalidate()
    }

    /**
     * Set new progress values and optionally move ON thumb position.
     *
     * Thumb is disabled by default
     */
    @Synchronized
    fun setProgress(
        progress: Int = 0,
        secondaryProgress: Int = 0,
        max: Int = DEFAULT_PROGRESS_MAX,
        thumbEnabled: Boolean = false
    ) {
        // When nothing changed, recomputing and redrawing are skipped.
        if (this.max == max && this.progress == progress &&
            this.secondaryProgress == secondaryProgress && this.thumbEnabled == thumbEnabled
        ) {
            return
        }
        // Each rectangle is rebuilt only when a value it depends on changed; a change to
        // thumbEnabled alone just redraws.
        val invalidateProgressRectF = this.max != max || this.progress != progress
        val invalidateSecondaryProgressRectF = this.max != max ||
                this.secondaryProgress != secondaryProgress
        this.max = max
        this.progress = progress
        this.secondaryProgress = secondaryProgress
        this.thumbEnabled = thumbEnabled
        if (invalidateProgressRectF) {
            invalidateProgressRectF()
        }
        if (invalidateSecondaryProgressRectF) {
            invalidateSecondaryProgressRectF()
        }
        invalidate()
    }

    /**
     * The background spans the whole track between the paddings and rises backgroundHeight above
     * the baseline.
     */
    private fun invalidateBackgroundRectF() {
        backgroundRectF.set(
            progressPaddingLeftPx,
            progressBaselinePosY - backgroundHeight,
            width - progressPaddingRightPx,
            progressBaselinePosY
        )
    }

    /**
     * Runs from the left padding to the x of progress; for progress 0 it has zero width.
     */
    private fun invalidateProgressRectF() {
        progressRectF.set(
            progressPaddingLeftPx,
            progressBaselinePosY - progressHeightPx,
            getPosXFromProgress(
                progress,
                max,
                width,
                progressPaddingLeftPx,
                progressPaddingRightPx
            ),
            progressBaselinePosY
        )
    }

    private fun invalidateSecondaryProgressRectF() {
        secondaryProgressRectF.set(
            progressPaddingLeftPx,
            progressBaselinePosY - progressHeightPx,
            getPosXFromProgress(
                secondaryProgress,
                max,
                width,
                progressPaddingLeftPx,
                progressPaddingRightPx
            ),
            progressBaselinePosY
        )
    }

    /**
     * Defaults to fill style with anti-aliasing. Color and transfer mode are set only when given,
     * so the hole paint keeps Paint's default color.
     */
    private fun buildPaint(
        antiAlias: Boolean = true,
        style: Paint.Style = Paint.Style.FILL,
        color: Int? = null,
        xfermode: PorterDuff.Mode? = null
    ): Paint = Paint(if (antiAlias) Paint.ANTI_ALIAS_FLAG else 0).apply {
        this.style = style
        if (color != null) {
            this.color = color
        }
        if (xfermode != null) {
            this.xfermode = PorterDuffXfermode(xfermode)
        }
    }

    /**
     * Maps progress to x inside the padded track. For width 200, paddings 10 and 10, max 100 and
     * progress 25, x = 10 + 180 × 0.25 = 55. The division runs only when 0 < progress <
     * progressMax, so progressMax is at least 2 there.
     */
    private fun getPosXFromProgress(
        progress: Int,
        progressMax: Int,
        widthPx: Int,
        paddingLeftPx: Float,
        paddingRightPx: Float
    ): Float {
        val width = widthPx.toFloat()
        return when {
            // When the paddings leave no track, every progress maps to x = 0.
            paddingLeftPx + paddingRightPx >= width -> 0f
            progress <= 0 -> paddingLeftPx
            progress >= progressMax -> width - paddingRightPx
            else -> paddingLeftPx + (width - (paddingLeftPx + paddingRightPx)) *
                    (progress.toFloat() / progressMax)
        }
    }

    /**
     * Inverse of getPosXFromProgress. With the same sizes, x = 100 gives 100 × 90 / 180 = 50.
     * Results are truncated toward zero, and any x outside the track clamps to 0 or progressMax.
     */
    private fun getProgressFromPosX(
        posX: Float,
        progressMax: Int,
        widthPx: Int,
        paddingLeftPx: Float,
        paddingRightPx: Float
    ): Int {
        val width = widthPx.toFloat()
        return when {
            paddingLeftPx + paddingRightPx >= width -> 0
            posX <= paddingLeftPx -> 0
            posX >= width - paddingRightPx -> progressMax
            else -> {
                val progressBarWidth = posX - paddingLeftPx
                val availableWidth = width - paddingRightPx - paddingLeftPx
                when {
                    availableWidth <= 0f -> 0
                    else -> (progressMax * (progressBarWidth / availableWidth)).toInt()
                }
            }
        }
    }

    /**
     * Receives thumb drag, drop and cancel events; while it is null, touches still move the thumb
     * but nothing is notified.
     */
    var callback: Callback? = null

    /**
     * Each call passes the progress after the event together with the current max.
     */
    interface Callback {
        fun onThumbDragging(view: ProgressBar, progress: Int, max: Int)
        fun onThumbDropped(view: ProgressBar, progress: Int, max: Int)
        fun onThumbCancelled(view: ProgressBar, progress: Int, max: Int)
    }

    companion object {

        /**
         * Sentinel value for backgroundHeight that onSizeChanged resolves to the progress height.
         */
        const val BACKGROUND_HEIGHT_MATCH_PROGRESS = -1

        private const val DEFAULT_BACKGROUND_HEIGHT = BACKGROUND_HEIGHT_MATCH_PROGRESS
        private const val DEFAULT_BACKGROUND_COLOR = Color.GRAY
        private const val DEFAULT_PROGRESS_HEIGHT_DP = 3f
        private const val DEFAULT_PROGRESS_PADDING_LEFT_DP = 0f
        private const val DEFAULT_PROGRESS_PADDING_RIGHT_DP = 0f
        private const val DEFAULT_PROGRESS_RADIUS_DP = 2f
        private const val DEFAULT_PROGRESS_MAX = 100
        private const val DEFAULT_PROGRESS_COLOR = Color.WHITE
        private const val DEFAULT_THUMB_ENABLED = false
        private const val DEFAULT_THUMB_RADIUS_DP = 4f
        private const val DEFAULT_THUMB_PRESSED_RADIUS_DP = 6f
        private const val DEFAULT_THUMB_HOLE_SIZE_DP = 1f
        private const val DEFAULT_THUMB_COLOR = Color.WHITE

        private const val DEFAULT_SECONDARY_PROGRESS_COLOR = Color.GRAY

        /**
         * Horizontal distance in pixels from the touch-down x beyond which a move stops the parent
         * from intercepting.
         */
        private const val DEFAULT_THUMB_MOUV_TOUCH_DISALLOW_PX = 20f
    }
}
