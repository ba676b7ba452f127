/*
 * Shows the alarm screen. After the base fragment's own setup, it gives the toolbar a title and
 * back button, shows a battery-optimization warning dialog, and then watches the view model's
 * station list. Each list it receives is handed to the single alarm view.
 */
package com.talviren.fipandroid.alarm

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.databinding.FragmentAlarmBinding
import fr.talviren.alarm.ui.MonoAlarmView
import fr.talviren.alarm.ui.dialog.AlarmDialog
import org.koin.android.ext.android.inject

class AlarmFragment : BaseFragment<AlarmViewModel, FragmentAlarmBinding>(R.layout.fragment_alarm) {

    /**
     * Koin resolves this lazily, on first access. getViewModel returns this same instance to the
     * base class.
     */
    private val alarmViewModel by inject<AlarmViewModel>()

    override fun getViewModel(): AlarmViewModel = alarmViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val alarmToolbar = requireView().findViewById<Toolbar>(R.id.alarm_toolbar)

        configureToolbar(alarmToolbar, ToolbarConfiguration(isTitleShown = true, isBackButtonShown = true, title = getString(R.string.alarm)))

        setupAlarm()
    }

    private fun setupAlarm() {
        // context is null while the fragment is detached, and then the warning dialog is skipped.
        context?.let {
            AlarmDialog.BatteryOptimizationWarning.Builder(it).show()
        }
        // The observer is tied to the view's lifecycle, so it stops getting updates once the view
        // is destroyed. The alarm view is looked up again on each emission.
        alarmViewModel.stationItemDto.observe(viewLifecycleOwner) { stationDtoList ->
            val singleAlarmView = requireView().findViewById<MonoAlarmView>(R.id.single_alarm_view)
            singleAlarmView.setStationItemsList(stationDtoList)
        }
    }

}
