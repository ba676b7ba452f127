/*
 * Draws a strip exactly as tall as the corner radius, painting the color only outside a rectangle
 * with rounded top corners, so just the two top corner areas are filled. The constructor reads the
 * radius and color. onMeasure fixes the height, onSizeChanged builds an inverse-filled path, and
 * draw clips to that path before the background is painted.
 */
package com.talviren.player.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talviren.player.view.R

class TopCornerBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val path = Path()
    private val rectF = RectF()

    private var cornerRadius = DEFAULT_CORNER_RADIUS

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs, R.styleable.TopCornerBackgroundView, defStyleAttr, 0
        )
        try {
            cornerRadius = attributeArray.getDimension(
                R.styleable.TopCornerBackgroundView_cornerBackground_radius,
                DEFAULT_CORNER_RADIUS
            )

            // The color is kept as the view's background, which setColor replaces the same way.
            setBackgroundColor(
                attributeArray.getColor(
                    R.styleable.TopCornerBackgroundView_cornerBackground_color,
                    DEFAULT_CORNER_BG_COLOR
                )
            )
        } finally {
            attributeArray.recycle()
        }
    }

    @Suppress("unused")
    fun setColor(color: Int) {
        setBackgroundColor(color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to the radius truncated to an int, so 12.7px gives 12, ignoring the
        // parent's height constraint. Width is measured normally.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(cornerRadius.toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())

        // Only the top two corners are rounded; both bottom radii are zero.
        path.addRoundRect(rectF, floatArrayOf(
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            0f, 0f,
            0f, 0f
        ), Path.Direction.CW)
        // The inverse fill makes the clip the area outside the rounded rectangle. Inside this
        // view's bounds, that area is only the two top corner wedges.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        path.close()
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return super.draw(canvas)

        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    companion object {
        private const val DEFAULT_CORNER_BG_COLOR = Color.BLACK
        private const val DEFAULT_CORNER_RADIUS = 0f
    }
}
