/*
 * A circular button made of two stacked image views. The circle view wears an oval
 * GradientDrawable whose fill shows the button's state, and the loading view lies above it. The
 * three background setters store their colour locally and repaint the circle at once. Loading
 * takes priority, then progress above zero, then the colour without progress. initDefaults runs at
 * the end of construction and passes every default colour and the progress maximum through these
 * setters, so the circle is painted before first use.
 */
package com.talviren.progresscirclebutton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * A [ProgressButton] whose circle is a round image view: the background colours paint the circle.
 */
class ProgressCircleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressButton<AppCompatImageView>(context, attrs, defStyleAttr) {

    /**
     * One drawable serves for the life of the view; only its fill colour changes, so a repaint
     * needs no new drawable.
     */
    private val circleDrawable = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    /**
     * Local copies of the three background colours, which paintCircle chooses among.
     */
    private var colorWithoutProgress = DEFAULT_BACKGROUND_COLOR_WITHOUT_PROGRESS
    private var colorWithProgress = DEFAULT_BACKGROUND_COLOR_WITH_PROGRESS
    private var colorDuringLoading = DEFAULT_BACKGROUND_COLOR_DURING_LOADING

    init {
        // CENTER_INSIDE keeps the icon at its own size unless it is larger than the view, in which
        // case it is scaled down to fit.
        circleView = AppCompatImageView(context).apply {
            background = circleDrawable
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        loadingImageView = AppCompatImageView(context)
        // Because of the order they are added in, the loading view draws above the circle; both
        // fill the whole button.
        addView(circleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Runs after the property initialisers above, so circleDrawable already exists when the
        // overridden setters call paintCircle.
        initDefaults()
    }

    /**
     * Updates the superclass first, then the local copy, then repaints the circle with whichever
     * colour now applies.
     */
    override fun setBackgroundColorWithoutProgress(colorId: Int) {
        super.setBackgroundColorWithoutProgress(colorId)
        colorWithoutProgress = colorId
        paintCircle()
    }

    override fun setBackgroundColorWithProgress(colorId: Int) {
        super.setBackgroundColorWithProgress(colorId)
        colorWithProgress = colorId
        paintCircle()
    }

    override fun setBackgroundColorDuringLoading(colorId: Int) {
        super.setBackgroundColorDuringLoading(colorId)
        colorDuringLoading = colorId
        paintCircle()
    }

    /**
     * Example: while loading, the loading colour wins even at progress 60. When not loading,
     * progress 60 gives the with-progress colour and progress 0 gives the without-progress colour.
     */
    private fun paintCircle() {
        circleDrawable.setColor(
            when {
                isLoading() -> colorDuringLoading
                progress > 0 -> colorWithProgress
                else -> colorWithoutProgress
            }
        )
    }
}

/** Default colours and ring of both concrete buttons. */
internal fun ProgressButton<*>.initDefaults() {
    // Each setter is dispatched virtually, so on a ProgressCircleButton the three background calls
    // also repaint the circle.
    setBackgroundColorWithoutProgress(ProgressButton.DEFAULT_BACKGROUND_COLOR_WITHOUT_PROGRESS)
    setBackgroundColorWithProgress(ProgressButton.DEFAULT_BACKGROUND_COLOR_WITH_PROGRESS)
    setBackgroundColorDuringLoading(ProgressButton.DEFAULT_BACKGROUND_COLOR_DURING_LOADING)
    setImageTintColorWithoutProgress(ProgressButton.DEFAULT_IMAGE_TINT_COLOR_WITHOUT_PROGRESS)
    setImageTintColorWithProgress(ProgressButton.DEFAULT_IMAGE_TINT_COLOR_WITH_PROGRESS)
    setProgressColor(ProgressButton.DEFAULT_PROGRESS_COLOR)
    setProgressBackgroundColor(ProgressButton.DEFAULT_PROGRESS_BACKGROUND_COLOR)
    setLoadingColor(ProgressButton.DEFAULT_LOADING_COLOR)
    progressMax = ProgressButton.DEFAULT_PROGRESS_MAX
}
