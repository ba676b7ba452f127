/*
 * Clips a plain View's drawing to a rectangle whose four corners each have their own radius, read
 * once from XML attributes. The constructor loads the radii. onSizeChanged rebuilds the clip path
 * from the new bounds. draw then clips the canvas to that path around the normal drawing. Because
 * the path is only rebuilt on a size change, the clip always matches the latest width and height.
 */
package com.talviren.player.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talviren.player.view.R

open class RoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val path = Path()
    private val rectF = RectF()

    /**
     * Radii are in pixels as returned by getDimension. The default of zero gives a square corner.
     */
    private var topLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var topRightCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomRightCornerRadius = DEFAULT_CORNER_RADIUS

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs, R.styleable.RoundedView, defStyleAttr, 0
        )
        try {
            topLeftCornerRadius = attributeArray.getDimension(
                R.styleable.RoundedView_rounded_topLeftCornerRadius, DEFAULT_CORNER_RADIUS
            )
            topRightCornerRadius = attributeArray.getDimension(
                R.styleable.RoundedView_rounded_topRightCornerRadius, DEFAULT_CORNER_RADIUS
            )
            bottomLeftCornerRadius = attributeArray.getDimension(
                R.styleable.RoundedView_rounded_bottomLeftCornerRadius, DEFAULT_CORNER_RADIUS
            )
            bottomRightCornerRadius = attributeArray.getDimension(
                R.styleable.RoundedView_rounded_bottomRightCornerRadius, DEFAULT_CORNER_RADIUS
            )
        } finally {
            // Recycling in finally returns the typed array even if one of the reads throws.
            attributeArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        // The array holds an x and a y radius for each corner, clockwise from top-left, so every
        // corner is circular. For example, a top-left radius of 16 fills the first two slots with
        // 16 and 16.
        path.addRoundRect(rectF, floatArrayOf(
            topLeftCornerRadius, topLeftCornerRadius,
            topRightCornerRadius, topRightCornerRadius,
            bottomRightCornerRadius, bottomRightCornerRadius,
            bottomLeftCornerRadius, bottomLeftCornerRadius
        ), Path.Direction.CW)
        path.close()
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return super.draw(canvas)

        // Saving before clipping and restoring to that exact count keeps the clip from applying to
        // anything drawn on the canvas afterwards.
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 0f
    }
}
