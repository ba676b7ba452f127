/*
 * Wraps a Material floating action button in a ProgressButton and lays a plain image view over it
 * for the loading drawable. Each of the three background colour setters first passes the value to
 * the parent class, then stores it here and retints the fab from whichever stored colour matches
 * the current state.
 */
package com.talviren.progresscirclebutton

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A [ProgressButton] around a [FloatingActionButton]: the background colours tint the fab.
 */
class ProgressFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressButton<FloatingActionButton>(context, attrs, defStyleAttr) {

    /**
     * Holds the last colour given to each setter. All three are kept because tintFab chooses among
     * them, not only the one just set.
     */
    private var colorWithoutProgress = DEFAULT_BACKGROUND_COLOR_WITHOUT_PROGRESS
    private var colorWithProgress = DEFAULT_BACKGROUND_COLOR_WITH_PROGRESS
    private var colorDuringLoading = DEFAULT_BACKGROUND_COLOR_DURING_LOADING

    init {
        // The fab is made non-clickable so it does not consume touches, which leaves clicks to
        // this container.
        circleView = FloatingActionButton(context).apply { isClickable = false }
        loadingImageView = AppCompatImageView(context)
        addView(circleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Added second, so it is drawn above the fab and stretched to the whole container.
        addView(loadingImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Runs last, once both views are assigned and attached.
        initDefaults()
    }

    override fun setBackgroundColorWithoutProgress(colorId: Int) {
        super.setBackgroundColorWithoutProgress(colorId)
        colorWithoutProgress = colorId
        tintFab()
    }

    override fun setBackgroundColorWithProgress(colorId: Int) {
        super.setBackgroundColorWithProgress(colorId)
        colorWithProgress = colorId
        tintFab()
    }

    override fun setBackgroundColorDuringLoading(colorId: Int) {
        super.setBackgroundColorDuringLoading(colorId)
        colorDuringLoading = colorId
        tintFab()
    }

    /**
     * Loading wins over progress: while loading the fab shows colorDuringLoading whatever the
     * progress. Otherwise any progress above 0, such as 1, selects colorWithProgress, and 0 or
     * below falls back to colorWithoutProgress.
     */
    private fun tintFab() {
        circleView.backgroundTintList = ColorStateList.valueOf(
            when {
                isLoading() -> colorDuringLoading
                progress > 0 -> colorWithProgress
                else -> colorWithoutProgress
            }
        )
    }

    companion object {
        // Companion members are not inherited: callers read the types through this class.
        val TYPE_PLAY: Enum<*> = ProgressButton.TYPE_PLAY
        val TYPE_PAUSE: Enum<*> = ProgressButton.TYPE_PAUSE
        val TYPE_STOP: Enum<*> = ProgressButton.TYPE_STOP
    }
}
