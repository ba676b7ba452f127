/*
 * A circular button built as a ConstraintLayout that holds an image view (circleView) and a
 * loading image view, and draws a progress ring around them. onMeasure works out the ring's stroke
 * width and bounds from the measured size, and dispatchDraw draws the ring over the children
 * whenever the view is not loading and progress is enabled. Assigning progress, progressMax or
 * progressReversed invalidates the view and passes the four stored colors back through their
 * setters, so the image tint is chosen again from the new progress. startLoading and stopLoading
 * put an animated indeterminate drawable into loadingImageView and take it out again; while
 * loading, the ring is not drawn. circleView and loadingImageView are lateinit, so measuring,
 * drawing, tag access or image calls before they are assigned throw.
 */
package com.talviren.progresscirclebutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blunderer.easyanimatedvectordrawable.EasyAnimatedVectorDrawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talviren.progresscirclebutton.utils.AnimatedVectorDrawableUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * T is the type of circleView; when it is a FloatingActionButton with compat padding, onMeasure
 * moves the ring and the spinner inward by that padding.
 */
abstract class ProgressButton<T : ImageView> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives every tag call and the drawable chosen by setImageType.
     */
    protected lateinit var circleView: T
    /**
     * Holds a drawable only between startLoading and stopLoading, and gets the same padding offset
     * as the ring.
     */
    protected lateinit var loadingImageView: AppCompatImageView

    /**
     * Negative values become 0, so -5 is stored as 0; values above progressMax are kept, and
     * dispatchDraw caps them with min.
     */
    var progress: Int = DEFAULT_PROGRESS
        set(value) {
            field = when {
                value < 0 -> 0
                else -> value
            }
            invalidate()
            // The image tint setters pick the with-progress tint when progress > 0, so calling
            // them again here switches the tint when progress crosses zero.
            setBackgroundColorWithoutProgress(backgroundColorWithoutProgress)
            setBackgroundColorWithProgress(backgroundColorWithProgress)
            setImageTintColorWithoutProgress(imageTintColorWithoutProgress)
            setImageTintColorWithProgress(imageTintColorWithProgress)
        }
    /**
     * Starts at 0, which keeps the ring hidden until a positive maximum is set; a negative value
     * becomes DEFAULT_PROGRESS_MAX rather than 0.
     */
    var progressMax: Int = 0
        set(value) {
            field = when {
                value < 0 -> DEFAULT_PROGRESS_MAX
                else -> value
            }
            invalidate()
            setBackgroundColorWithoutProgress(backgroundColorWithoutProgress)
            setBackgroundColorWithProgress(backgroundColorWithProgress)
            setImageTintColorWithoutProgress(imageTintColorWithoutProgress)
            setImageTintColorWithProgress(imageTintColorWithProgress)
        }
    /**
     * When true, the ring sweeps counterclockwise and shows the part of the circle not covered by
     * progress.
     */
    var progressReversed: Boolean = false
        set(value) {
            field = value
            invalidate()
            setBackgroundColorWithoutProgress(backgroundColorWithoutProgress)
            setBackgroundColorWithProgress(backgroundColorWithProgress)
            setImageTintColorWithoutProgress(imageTintColorWithoutProgress)
            setImageTintColorWithProgress(imageTintColorWithProgress)
        }

    private var progressColor: Int = 0
    /**
     * A value of 0 makes dispatchDraw skip the full background circle.
     */
    private var progressBackgroundColor: Int = 0
    /**
     * Stays 0 until setLoadingColor receives a non-zero color.
     */
    private var loadingColor: Int = 0
    private var backgroundColorWithoutProgress: Int = 0
    private var backgroundColorWithProgress: Int = 0
    private var backgroundColorDuringLoading: Int = 0
    /**
     * Null until setImageType is called; the tint setters change the drawable only when this is
     * set.
     */
    private var imageTypeValue: Enum<*>? = null
    private var imageTintColorWithoutProgress: Int = 0
    private var imageTintColorWithProgress: Int = 0

    /**
     * True from startLoading until stopLoading; while true, dispatchDraw skips the ring and
     * setLoadingColor tints the spinner.
     */
    private val loadingState: AtomicBoolean = AtomicBoolean(false)
    private val progressEnabledState: AtomicBoolean = AtomicBoolean(true)

    private val progressPaint: Paint
    private val progressBackgroundPaint: Paint
    private val progressRectF: RectF

    /**
     * The two paints are set up the same way and differ only in the color assigned later; their
     * stroke width is set in onMeasure, and the BUTT cap leaves the ends of the arc flat.
     */
    init {
        progressPaint = Paint().apply {
            style = Paint.Style.STROKE
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.BUTT
            isAntiAlias = true
        }
        progressBackgroundPaint = Paint().apply {
            style = Paint.Style.STROKE
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.BUTT
            isAntiAlias = true
        }
        progressRectF = RectF()
    }

    /**
     * The stroke scales with width against a 56dp reference, and the rect is inset by half the
     * stroke so the line stays inside the view. At density 1 with width and height 112px and no
     * FAB: stroke = 112*3/56 = 6, inset = 3, rect = (3,3,109,109). With FAB compat padding (offset
     * 12) and width 80: stroke = (80-24)*3/56 = 3, inset = 13.5.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Vertical or horizontal fab offset
        val offset = when {
            // The offset is non-zero only for a FloatingActionButton whose compat padding is on.
            circleView is FloatingActionButton -> if ((circleView as FloatingActionButton).useCompatPadding) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_FAB_COMPAT_PADDING_DP, resources.displayMetrics)
            } else {
                0F
            }
            else -> 0F
        }
        val defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_VIEW_SIZE_DP, resources.displayMetrics)
        val defaultStrokeWidth =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PROGRESS_STROKE_WIDTH_DP, resources.displayMetrics)
        val strokeWidth = ((measuredWidth - 2 * offset) * defaultStrokeWidth) / defaultSize
        progressPaint.strokeWidth = strokeWidth
        progressBackgroundPaint.strokeWidth = strokeWidth
        val horizontalSpace = (offset + strokeWidth / 2)
        // When the height is greater than the width, half of the difference is added so the circle
        // stays vertically centered.
        val verticalSpace = (offset + strokeWidth / 2) + (measuredHeight - measuredWidth) / 2F
        progressRectF.set(horizontalSpace, verticalSpace, measuredWidth - horizontalSpace, measuredHeight - verticalSpace)
        // Gives the spinner the same inset as the ring so both line up with the visible circle.
        loadingImageView.setPadding(offset.toInt(), offset.toInt(), offset.toInt(), offset.toInt())
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Drawing after super puts the ring on top of the child views.
        super.dispatchDraw(canvas)

        if (!isLoading()) {
            // The progressMax != 0 check also prevents the sweep calculation below from dividing
            // by zero.
            if (isProgressEnabled() && progressMax != 0) {
                // draw progress background
                if (progressBackgroundColor != 0) {
                    // Draws a full 360-degree circle as the track under the progress arc.
                    canvas?.drawArc(progressRectF, 0F, 360F, false, progressBackgroundPaint)
                }

                // draw current progress value
                val sweepAngle = if (progressReversed) {
                    -(360F - (360F * min(progress, progressMax)) / progressMax)
                } else {
                    (360F * min(progress, progressMax)) / progressMax
                }
                // Starting at -90 puts the arc's start at the top. For progress 25 of 100 the
                // sweep is 90 clockwise; reversed, it is -(360-90) = -270. Progress 150 is capped
                // to 100, so the sweep is 360.
                canvas?.drawArc(progressRectF, -90F, sweepAngle, false, progressPaint)
            }
        }
    }

    /**
     * Tag related methods
     */
    override fun setTag(tag: Any?) {
        // Tags are forwarded to circleView, and getTag reads them back from it, so the layout
        // itself stores none.
        circleView.tag = tag
    }

    override fun setTag(key: Int, tag: Any?) {
        circleView.setTag(key, tag)
    }

    override fun getTag(key: Int): Any? {
        return circleView.getTag(key)
    }

    override fun getTag(): Any? {
        return circleView.tag
    }

    /**
     * Background color dependencies
     */
    open fun setBackgroundColorWithoutProgress(colorId: Int) {
        // In this class the background setters only store the value; the progress setters and
        // stopLoading call them again with the stored value, which lets an override apply it.
        backgroundColorWithoutProgress = colorId
    }

    open fun setBackgroundColorWithProgress(colorId: Int) {
        backgroundColorWithProgress = colorId
    }

    open fun setBackgroundColorDuringLoading(colorId: Int) {
        backgroundColorDuringLoading = colorId
    }

    /**
     * On click listener methods
     */
    interface OnClickListener {
        /**
         * Receives the button that was clicked and its current image type.
         */
        fun onClick(progressButton: ProgressButton<*>, imageType: Enum<*>)
    }

    /**
     * Clicks on a view that is not a ProgressButton, or that has no image type yet, do not reach
     * the listener; the cast to ProgressButton<T> cannot be checked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    open fun setOnClickListener(onClickListener: Function2<ProgressButton<*>, Enum<*>, Unit>?) {
        if (onClickListener == null) {
            super.setOnClickListener(null)
        } else {
            super.setOnClickListener {
                with(it as? ProgressButton<T>) {
                    this?.getImageType()?.also { imageType ->
                        onClickListener.invoke(this, imageType)
                    }
                }
            }
        }
    }

    /**
     * Wraps the interface in the function-type overload, so both share one click path; null
     * removes the listener.
     */
    open fun setOnClickListener(onClickListener: OnClickListener?) {
        if (onClickListener == null) {
            super.setOnClickListener(null)
        } else {
            setOnClickListener { progressButton, imageType ->
                onClickListener.onClick(progressButton, imageType)
            }
        }
    }

    /**
     * Colors related methods
     */
    fun setProgressColor(color: Int) {
        // An unchanged color returns early and skips the redraw.
        if (progressColor == color) return
        this.progressColor = color
        progressPaint.color = progressColor
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        if (progressBackgroundColor == color) return
        this.progressBackgroundColor = color
        progressBackgroundPaint.color = progressBackgroundColor
        invalidate()
    }

    /**
     * Progress related methods
     */
    fun setProgressEnabled(enable: Boolean) {
        // Invalidates so the ring appears or disappears on the next draw.
        progressEnabledState.set(enable)
        invalidate()
    }

    fun isProgressEnabled(): Boolean = progressEnabledState.get()

    /**
     * Image related methods
     */
    fun setImageType(type: Enum<*>) {
        // Setting the type it already has does nothing; the tint is chosen from progress at the
        // time of the change.
        if (imageTypeValue == type) return

        imageTypeValue = type

        EasyAnimatedVectorDrawable.setImageType(
            circleView,
            type,
            if (progress > 0) imageTintColorWithProgress else imageTintColorWithoutProgress
        )
    }

    fun getImageType(): Enum<*>? {
        return imageTypeValue
    }

    /**
     * Puts the current image type back into circleView right away so the new tint takes effect
     * without another setImageType call.
     */
    fun setImageTintColorWithoutProgress(colorId: Int) {
        imageTintColorWithoutProgress = colorId
        imageTypeValue?.also {
            EasyAnimatedVectorDrawable.setImageType(
                circleView,
                it,
                if (progress > 0) imageTintColorWithProgress else imageTintColorWithoutProgress
            )
        }
    }

    fun setImageTintColorWithProgress(colorId: Int) {
        imageTintColorWithProgress = colorId
        imageTypeValue?.also {
            EasyAnimatedVectorDrawable.setImageType(
                circleView,
                it,
                if (progress > 0) imageTintColorWithProgress else imageTintColorWithoutProgress
            )
        }
    }

    /**
     * Loading methods
     */
    fun setLoadingColor(color: Int) {
        // A color of 0 is ignored, and the tint reaches the spinner only while loading;
        // startLoading calls this after setting the drawable so the stored color is applied to it.
        if (color == 0) return
        this.loadingColor = color
        if (isLoading()) {
            AnimatedVectorDrawableUtils.setTintColor(loadingImageView, loadingColor)
        }
    }

    /**
     * The order of steps matters: the state flag is set first, then the background and the
     * drawable, then the tint, which needs the drawable, and the animation starts last.
     */
    fun startLoading() {
        if (loadingState.get()) return
        loadingState.set(true)
        setBackgroundColorDuringLoading(backgroundColorDuringLoading)
        loadingImageView.setImageResource(R.drawable.pcb_avd_circle_indeterminate_progress_bar)
        setLoadingColor(loadingColor)
        AnimatedVectorDrawableUtils.startAnimation(loadingImageView)
    }

    /**
     * Puts back both progress backgrounds, stops the animation and clears the drawable, so the
     * view returns to its non-loading look.
     */
    fun stopLoading() {
        if (!loadingState.get()) return
        loadingState.set(false)
        setBackgroundColorWithoutProgress(backgroundColorWithoutProgress)
        setBackgroundColorWithProgress(backgroundColorWithProgress)
        AnimatedVectorDrawableUtils.stopAnimation(loadingImageView)
        loadingImageView.setImageDrawable(null)
    }

    fun isLoading(): Boolean = loadingState.get()

    /**
     * Hide unused inherited methods
     */

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    /**
     * Error-level deprecation makes Kotlin calls to these overrides fail to compile; the getters
     * return null or 0, and the setters ignore their input, so the layout's own background cannot
     * be changed through them.
     */
    override fun getBackground(): Drawable? {
        return null
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun getBackgroundTintList(): ColorStateList? {
        return null
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun getBackgroundTintMode(): PorterDuff.Mode? {
        return null
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun getDrawingCacheBackgroundColor(): Int {
        return 0
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackground(background: Drawable?) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackgroundColor(color: Int) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackgroundDrawable(background: Drawable?) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackgroundResource(resid: Int) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackgroundTintList(tint: ColorStateList?) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setBackgroundTintMode(tintMode: PorterDuff.Mode?) {
    }

    @Deprecated(
        message = "Use setBackgroundNormal() and setBackgroundDuringProgress()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("super.setBackground(background)", "androidx.constraintlayout.widget.ConstraintLayout")
    )
    override fun setDrawingCacheBackgroundColor(color: Int) {
    }

    companion object {
        /**
         * Used as the inward offset when the FloatingActionButton has compat padding.
         */
        private const val DEFAULT_FAB_COMPAT_PADDING_DP = 12F
        /**
         * The reference size at which the ring stroke is DEFAULT_PROGRESS_STROKE_WIDTH_DP;
         * onMeasure scales the stroke from these two values.
         */
        private const val DEFAULT_VIEW_SIZE_DP = 56F
        private const val DEFAULT_PROGRESS_STROKE_WIDTH_DP = 3F

        const val DEFAULT_PROGRESS_COLOR = Color.BLACK
        /**
         * Zero means no background circle is drawn.
         */
        const val DEFAULT_PROGRESS_BACKGROUND_COLOR = 0
        const val DEFAULT_PROGRESS_MAX = 100
        const val DEFAULT_PROGRESS = 0

        const val DEFAULT_BACKGROUND_COLOR_WITHOUT_PROGRESS = Color.WHITE
        const val DEFAULT_BACKGROUND_COLOR_WITH_PROGRESS = Color.WHITE
        const val DEFAULT_BACKGROUND_COLOR_DURING_LOADING = Color.WHITE

        const val DEFAULT_IMAGE_TINT_COLOR_WITHOUT_PROGRESS = Color.BLACK
        const val DEFAULT_IMAGE_TINT_COLOR_WITH_PROGRESS = Color.BLACK

        const val DEFAULT_LOADING_COLOR = Color.BLACK

        /**
         * Exposes the library's image types so callers can pass them to setImageType.
         */
        val TYPE_PLAY: Enum<*> = EasyAnimatedVectorDrawable.Type.PLAY
        val TYPE_PAUSE: Enum<*> = EasyAnimatedVectorDrawable.Type.PAUSE
        val TYPE_STOP: Enum<*> = EasyAnimatedVectorDrawable.Type.STOP
    }
}
