/*
 * Clips a ConstraintLayout, its background and children included, to a rectangle whose four
 * corners each take their own radius from styled attributes. onSizeChanged rebuilds the clip path
 * whenever the size changes, and draw applies that path around the normal drawing. The radii are
 * fixed after init, so the path only has to follow size changes.
 */
package com.talviren.player.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import com.talviren.player.view.R

/**
 * [ConstraintLayout] that will round its corners.
 */
open class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Radii in pixels from getDimension; a missing attribute gives 0, a square corner.
     */
    private var topLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var topRightCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomLeftCornerRadius = DEFAULT_CORNER_RADIUS
    private var bottomRightCornerRadius = DEFAULT_CORNER_RADIUS

    /**
     * Both objects are reused on every size change rather than allocated anew.
     */
    private val rectF: RectF = RectF()
    private val path: Path = Path()

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedConstraintLayout,
            defStyleAttr,
            0
        ).use {
            topLeftCornerRadius = it.getDimension(
                R.styleable.RoundedConstraintLayout_rounded_topLeftCornerRadius,
                0f
            )
            topRightCornerRadius = it.getDimension(
                R.styleable.RoundedConstraintLayout_rounded_topRightCornerRadius,
                0f
            )
            bottomLeftCornerRadius = it.getDimension(
                R.styleable.RoundedConstraintLayout_rounded_bottomLeftCornerRadius,
                0f
            )
            bottomRightCornerRadius = it.getDimension(
                R.styleable.RoundedConstraintLayout_rounded_bottomRightCornerRadius,
                0f
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Clears the previous contour; without the reset, each resize would add another rounded
        // rectangle to the same path.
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
     * Clipping in draw rather than onDraw also covers the background and the children. save and
     * restoreToCount keep the clip from spreading to later drawing on the shared canvas. Before
     * the first onSizeChanged the path is empty, so the clip hides everything.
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
