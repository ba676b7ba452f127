/*
 * Turns a click on a progress button into a call to a handler chosen by the button's current image
 * type. PLAY, PAUSE and STOP each map to their own optional handler. Any other type, or a matching
 * type with no handler set, goes to doOtherwise.
 */
package com.talviren.progresscirclebutton.listener

import com.blunderer.easyanimatedvectordrawable.EasyAnimatedVectorDrawable
import com.talviren.progresscirclebutton.ProgressButton

internal class ButtonOnClickListener(
    private val doOnPlay: ((button: ProgressButton<*>) -> Unit)? = null,
    private val doOnStop: ((button: ProgressButton<*>) -> Unit)? = null,
    private val doOnPause: ((button: ProgressButton<*>) -> Unit)? = null,
    private val doOtherwise: ((button: ProgressButton<*>, imageType: Enum<*>) -> Unit)? = null
) : (ProgressButton<*>, Enum<*>) -> Unit {

    override fun invoke(progressButton: ProgressButton<*>, imageType: Enum<*>) {
        // Falls back to doOtherwise when no specific handler ran for this image type
        (if (imageType == EasyAnimatedVectorDrawable.Type.PLAY) {
            doOnPlay?.invoke(progressButton)
        } else if (imageType == EasyAnimatedVectorDrawable.Type.PAUSE) {
            doOnPause?.invoke(progressButton)
        } else if (imageType == EasyAnimatedVectorDrawable.Type.STOP) {
            doOnStop?.invoke(progressButton)
        } else {
            null
        }) ?: doOtherwise?.invoke(progressButton, imageType)
    }
}
