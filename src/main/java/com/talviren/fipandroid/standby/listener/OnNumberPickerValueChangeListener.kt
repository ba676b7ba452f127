/*
 * Enables the start button while either picker shows a value above zero, and disables it when both
 * are zero. The button's tint and text colour change to match. The pickers and button are held
 * weakly, so the listener does not keep them alive. If any of them is gone, scrolling changes
 * nothing.
 */
package com.talviren.fipandroid.standby.listener

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.talviren.fipandroid.R

import java.lang.ref.WeakReference

class OnNumberPickerValueChangeListener(
    context: Context,
    hoursPicker: NumberPickerView,
    minutesPicker: NumberPickerView,
    startButton: Button
) : NumberPickerView.OnValueChangeListenerInScrolling {

    private val hoursPickerRef = WeakReference(hoursPicker)
    private val minutesPickerRef = WeakReference(minutesPicker)
    private val startButtonRef = WeakReference(startButton)

    /**
     * All colours are resolved once from the context here; the context itself is not stored.
     */
    private val startButtonEnabledBackgroundColor =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))
    private val startButtonDisabledBackgroundColor =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_300))
    private val startButtonEnabledTextColor = ContextCompat.getColor(context, R.color.white)
    private val startButtonDisabledTextColor = ContextCompat.getColor(context, R.color.grey_500)

    override fun onValueChangeInScrolling(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        val hoursPicker = hoursPickerRef.get() ?: return
        val minutesPicker = minutesPickerRef.get() ?: return
        val startButton = startButtonRef.get() ?: return
        // Each branch also checks the button's current state, so the style is applied only on a
        // real change. When neither branch matches, the button stays as it is.
        when {
            // Zero hours together with zero minutes is not allowed to start the timer.
            minutesPicker.value <= 0 &&
                    hoursPicker.value <= 0 &&
                    startButton.isEnabled -> {
                startButton.run {
                    // MULTIPLY combines the grey tint with the button's own background.
                    ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.MULTIPLY)
                    ViewCompat.setBackgroundTintList(this, startButtonDisabledBackgroundColor)
                    isEnabled = false
                    setTextColor(startButtonDisabledTextColor)
                }
            }
            !startButton.isEnabled && (minutesPicker.value > 0 || hoursPicker.value > 0) -> {
                startButton.run {
                    // The tint mode is set again, so re-enabling restores the same blend with the
                    // primary colour.
                    ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.MULTIPLY)
                    ViewCompat.setBackgroundTintList(this, startButtonEnabledBackgroundColor)
                    isEnabled = true
                    setTextColor(startButtonEnabledTextColor)
                }
            }
        }
    }
}
