/*
 * Lets the user pick an hours-and-minutes duration on two number pickers, start or cancel a
 * countdown through StandByViewModel, and watch the remaining time. onViewCreated sets up the
 * toolbar and pickers first, then observes countDownLiveData. Each emitted value goes to
 * bindCountDown, which switches one ConstraintLayout between two ConstraintSets. A null value
 * restores the default picker values and edit mode. A non-null value writes two-digit hours,
 * minutes and seconds and shows countdown mode.
 */
package com.talviren.fipandroid.standby

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.google.android.material.button.MaterialButton
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.databinding.FragmentStandByBinding
import com.talviren.fipandroid.standby.data.CountDownValue
import com.talviren.fipandroid.standby.listener.OnNumberPickerValueChangeListener
import java.util.Locale
import org.koin.android.viewmodel.ext.android.viewModel

class StandByFragment : BaseFragment<StandByViewModel, FragmentStandByBinding>(R.layout.fragment_stand_by) {

    /**
     * Obtained through Koin's viewModel delegate and handed to BaseFragment by getViewModel.
     */
    private val standByViewModel by viewModel<StandByViewModel>()

    // Constraints of the inflated layout, used while the timer is being edited
    private val editModeConstraintSet: ConstraintSet by lazy {
        // Being lazy, this clones whatever constraints the layout has at first access;
        // setupHoursAndMinutesNumberPickerView reads it before the observer can apply the
        // countdown set, so the inflated constraints are captured.
        ConstraintSet().apply {
            clone(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))
        }
    }

    // Constraints used while the countdown is running
    private val countDownModeConstraintSet: ConstraintSet by lazy {
        ConstraintSet().apply {
            // Only constraints are taken from this separate layout resource; applyTo matches them
            // to the view ids inside standby_constraintlayout.
            clone(getLifecycleActivity(), R.layout.fragment_standby_constraintlayout_countdown)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.standby_toolbar).apply {
            configureToolbar(
                this,
                ToolbarConfiguration(
                    true,
                    true,
                    getString(R.string.timer),
                )
            )
        }

        // Runs before the observer is registered, so the pickers have their ranges and the edit
        // constraints are cloned before any countdown value is bound.
        setupHoursAndMinutesNumberPickerView()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; LiveData also
        // delivers its current value on subscription, which sets the initial mode.
        standByViewModel.countDownLiveData.observe(viewLifecycleOwner, Observer { countDownValue ->
            bindCountDown(countDownValue)
        })
    }

    private fun setupHoursAndMinutesNumberPickerView() {
        // The typeface is applied to both pickers only when create returns a non-null value.
        Typeface.create("sans-serif-light", Typeface.NORMAL)?.let {
            requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).setContentTextTypeface(it)
            requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).setContentTextTypeface(it)
        }

        // With 24 hours the labels run "00" to "23" and maxValue is 23, so a picker index equals
        // the hour it shows.
        requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).displayedValues = Array(NUMBER_PICKER_HOURS_COUNT) { String.format(Locale.ROOT, DIGIT_FORMAT, it) }
        requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).minValue = 0
        requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).maxValue = NUMBER_PICKER_HOURS_COUNT.dec()

        // Same scheme for minutes: labels "00" to "59", range 0 to 59.
        requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).displayedValues = Array(NUMBER_PICKER_MINUTES_COUNT) { String.format(Locale.ROOT, DIGIT_FORMAT, it) }
        requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).minValue = 0
        requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).maxValue = NUMBER_PICKER_MINUTES_COUNT.dec()

        // One listener instance serves both pickers and also receives the start button; it is
        // attached only while an activity is available.
        getLifecycleActivity()?.let {
            val onValueChangeListener = OnNumberPickerValueChangeListener(
                it,
                requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker),
                requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker),
                requireView().findViewById<MaterialButton>(R.id.standby_start_button)
            )
            requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).setOnValueChangeListenerInScrolling(onValueChangeListener)
            requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).setOnValueChangeListenerInScrolling(onValueChangeListener)
        }

        // Defaults give 0 hours and 20 minutes.
        setPickersValues()
        // This first read of editModeConstraintSet triggers its lazy clone from the layout.
        editModeConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))

        requireView().findViewById<MaterialButton>(R.id.standby_start_button).setOnClickListener {
            // Picker values are passed straight through as hours and minutes, since each range
            // starts at 0.
            standByViewModel.startCountDown(
                requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).value,
                requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).value
            )
        }

        requireView().findViewById<MaterialButton>(R.id.standby_cancel_button).setOnClickListener {
            standByViewModel.cancelCountDown()
        }
    }

    private fun setPickersValues(hours: Int = NUMBER_PICKER_HOURS_DEFAULT, minutes: Int = NUMBER_PICKER_MINUTES_DEFAULT) {
        // Any negative argument falls back to the default, e.g. setPickersValues(-1, 5) gives 0 h
        // 5 min.
        requireView().findViewById<NumberPickerView>(R.id.standby_hours_picker).value = if (hours > -1) hours else NUMBER_PICKER_HOURS_DEFAULT
        requireView().findViewById<NumberPickerView>(R.id.standby_minutes_picker).value = if (minutes > -1) minutes else NUMBER_PICKER_MINUTES_DEFAULT
    }

    private fun bindCountDown(countDownValue: CountDownValue?) {
        // Null means no countdown is running, so the pickers are reset and shown for editing.
        when (countDownValue) {
            null -> {
                setPickersValues()
                showEditMode()
            }
            else -> {
                // Locale.ROOT keeps the digits ASCII and zero-padded whatever the device locale,
                // e.g. 7 becomes "07".
                requireView().findViewById<AppCompatTextView>(R.id.standby_hours_countdown_textview).text = String.format(Locale.ROOT, DIGIT_FORMAT, countDownValue.hours)
                requireView().findViewById<AppCompatTextView>(R.id.standby_minutes_countdown_textview).text = String.format(Locale.ROOT, DIGIT_FORMAT, countDownValue.minutes)
                requireView().findViewById<AppCompatTextView>(R.id.standby_seconds_countdown_textview).text = String.format(Locale.ROOT, DIGIT_FORMAT, countDownValue.seconds)
                showCountDownMode()
            }
        }
    }

    private fun showEditMode() {
        // If the scroll view is already visible, beginDelayedTransition must run before applyTo so
        // the constraint change animates; otherwise the view is simply made visible and the
        // constraints apply without animation.
        when (requireView().findViewById<NestedScrollView>(R.id.standby_nestedScrollView).visibility) {
            View.VISIBLE -> TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))
            else -> requireView().findViewById<NestedScrollView>(R.id.standby_nestedScrollView).visibility = View.VISIBLE
        }
        editModeConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))
    }

    private fun showCountDownMode() {
        // Same logic as showEditMode, ending on the countdown constraints.
        when (requireView().findViewById<NestedScrollView>(R.id.standby_nestedScrollView).visibility) {
            View.VISIBLE -> TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))
            else -> requireView().findViewById<NestedScrollView>(R.id.standby_nestedScrollView).visibility = View.VISIBLE
        }
        countDownModeConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.standby_constraintlayout))
    }

    override fun getViewModel(): StandByViewModel = standByViewModel

    companion object {
        /**
         * Counts set the picker ranges (0 to count − 1), and defaults are used when no value or a
         * negative value is given.
         */
        private const val NUMBER_PICKER_HOURS_COUNT = 24
        private const val NUMBER_PICKER_HOURS_DEFAULT = 0
        private const val NUMBER_PICKER_MINUTES_COUNT = 60
        private const val NUMBER_PICKER_MINUTES_DEFAULT = 20
        private const val DIGIT_FORMAT = "%02d"
    }
}
