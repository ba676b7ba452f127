/*
 * Turns presses on a view into hits: a short tap released inside the view fires the callback once,
 * while holding fires it after 600 ms and then every 200 ms until release or cancel. onTouch
 * drives the pressed state and starts or stops a Handler that reposts its own message to repeat.
 * The Handler is created with the listener, so it runs on the Looper of the creating thread.
 */
package com.talviren.player.view.utils

import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View

/**
 * Custom [View.OnTouchListener] to manage repeated hit when user keeps pressing a view.
 */
internal class OnLongTouchListener(private val onHitListener: () -> Unit) : View.OnTouchListener {

    private val actionLongPressHandler: ActionLongPressHandler = ActionLongPressHandler(onHitListener)

    /**
     * Time of the last ACTION_DOWN, used on release to tell a tap from a hold.
     */
    private var touchDownTimestampInMillis: Long = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return if (v == null || event == null) {
            false
        } else {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTimestampInMillis = System.currentTimeMillis()
                    v.isPressed = true
                    actionLongPressHandler.start()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    v.isPressed = false
                    actionLongPressHandler.stop()
                    val touchDuration = System.currentTimeMillis() - touchDownTimestampInMillis
                    // A release within 300 ms counts as a tap, e.g. down at 1000 and up at 1250
                    // gives 250 and fires once if inside; a 700 ms hold already fired at 600 ms
                    // and adds no extra hit.
                    if (touchDuration <= CLICK_MAX_DURATION_IN_MILLIS) {
                        val touchPositionInsideView = isTouchInsideView(v, event.rawX, event.rawY)
                        if (touchPositionInsideView) {
                            onHitListener()
                        }
                    }
                }
                // Leaving the view only clears the pressed look; the repeating hits keep running
                // until release or cancel.
                MotionEvent.ACTION_MOVE -> {
                    val touchPositionInsideView = isTouchInsideView(v, event.rawX, event.rawY)
                    if (!touchPositionInsideView) {
                        v.isPressed = false
                    }
                }
            }
            // Consuming each non-null event keeps the view's own touch handling from running.
            true
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included.
     */
    private fun isTouchInsideView(view: View, touchX: Float, touchY: Float): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0].toFloat()
        val viewY = location[1].toFloat()
        return touchX >= viewX && touchX <= viewX + view.width && touchY >= viewY && touchY <= viewY + view.height
    }

    private class ActionLongPressHandler(private val onHitListener: () -> Unit) : Handler() {
        companion object {
            /**
             * Delay between user actual press and first trigger of [onHitListener]
             */
            private const val LONG_PRESS_FIRST_HIT_DELAY: Long = 600

            /**
             * Repeated delay between each trigger of [onHitListener] when user keeps pressing a view
             */
            private const val LONG_PRESS_HIT_DELAY: Long = 200
        }

        override fun handleMessage(msg: Message) {
            onHitListener()
            // Reposting from inside handleMessage keeps the repeat going until stop() removes the
            // pending message.
            sendEmptyMessageDelayed(0, LONG_PRESS_HIT_DELAY)
        }

        fun start() {
            // Drops any pending hit so a new press always waits the full first delay.
            removeMessages(0)
            sendEmptyMessageDelayed(0, LONG_PRESS_FIRST_HIT_DELAY)
        }

        fun stop() {
            removeMessages(0)
        }
    }


    companion object {
        private const val CLICK_MAX_DURATION_IN_MILLIS: Long = 300
    }
}
