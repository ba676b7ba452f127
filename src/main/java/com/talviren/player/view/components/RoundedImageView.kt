/*
 * Clips an AppCompatImageView to a rectangle with a separate radius for each corner, read once
 * from styled attributes. The path is rebuilt in onSizeChanged from the current size and those
 * radii, then clipped around the normal draw. Because draw is wrapped, the image, the background
 * and any foreground all end up inside the rounded shape.
 */
package com.talviren.player.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.use
import com.talviren.player.view.R

/**
 * [androidx.appcompat.widget.AppCompatImageView] that will round its corners.
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Radii in pixels; a corner whose attribute is not set keeps a radius of 0 and stays square.
     */
    private var topLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var topRightCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomRightCornerRadius = DEFAULT_CORNER_RADIUS

    /**
     * Both objects are reused across size changes, so a resize allocates only the radii array.
     */
    private val rectF: RectF = RectF()
    private val path: Path = Path()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0).use {
            topLeftCornerRadius = it.getDimension(
                R.styleable.RoundedImageView_rounded_topLeftCornerRadius, 0f
            )
            topRightCornerRadius = it.getDimension(
                R.styleable.RoundedImageView_rounded_topRightCornerRadius, 0f
            )
            bottomLeftCornerRadius = it.getDimension(
                R.styleable.RoundedImageView_rounded_bottomLeftCornerRadius, 0f
            )
            bottomRightCornerRadius = it.getDimension(
                R.styleable.RoundedImageView_rounded_bottomRightCornerRadius, 0f
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Reset is needed because addRoundRect appends; without it the old shape would stay in the
        // path after a resize.
        path.reset()
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())

        val radii = FloatArray(8) // for each corner, X and Y radius is applied (=4x2)
        radii[0] = topLeftCornerRadius // top-left corner X
        radii[1] = topLeftCornerRadius // top-left corner Y
        radii[2] = topRightCornerRadius // top-right corner X
        radii[3] = topRightCornerRadius // top-right corner Y

        radii[4] = bottomRightCornerRadius // bottom-right corner X
        radii[5] = bottomRightCornerRadius // bottom-right corner Y
        radii[6] = bottomLeftCornerRadius // bottom-left corner X
        radii[7] = bottomLeftCornerRadius // bottom-left corner Y

        path.addRoundRect(rectF, radii, Path.Direction.CW)
        path.close()
    }

    /**
     * The clip wraps the whole draw pass, not just the bitmap. restoreToCount returns the canvas
     * to its state before save, so siblings are not clipped. Until onSizeChanged has run the path
     * is empty, and nothing shows.
     */
    override fun draw(canvas: Canvas?) {
        canvas?.let {
            val save = canvas.save()
            canvas.clipPath(path)

            super.draw(canvas)

            canvas.restoreToCount(save)
        } ?: run { super.draw(canvas) }
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 0f // no radius
    }
}
