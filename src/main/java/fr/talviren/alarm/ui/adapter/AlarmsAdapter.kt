/*
 * RecyclerView adapter over the alarm array passed in through setAlarms, with at most one row
 * expanded at a time, tracked by position. Each bind rewires the row's views to the current alarm
 * and sends every user edit to the Listener keyed by alarm id. The adapter never edits alarms
 * itself; it waits for a new array. All rows' spinners share one station list, and setAlarms asks
 * the focus listener for the last row when a non-empty array grows.
 */
package fr.talviren.alarm.ui.adapter

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.ui.R
import fr.talviren.alarm.ui.listener.StationSpinnerListener
import fr.talviren.alarm.ui.model.StationItemDto
import fr.talviren.alarm.ui.model.indexOfFirstCustomValue
import fr.talviren.alarm.ui.util.AlarmUtils
import java.util.Calendar

/**
 * Rows of [fr.talviren.alarm.ui.MultiAlarmView]: one alarm each; a tap on a row expands its
 * settings (days, volume, station, delete). Every change goes to the [Listener].
 */
internal class AlarmsAdapter(
    private val context: Context,
    private val listener: Listener,
    private val fontFamily: Typeface?
) : RecyclerView.Adapter<AlarmsAdapter.ViewHolder>() {

    /**
     * Every event carries the alarm id rather than the position, so it names the same alarm even
     * after the list changes.
     */
    interface Listener {
        fun onAlarmVolumeChanged(alarmId: Long?, progress: Int)
        fun onAlarmStationSelected(alarmId: Long?, station: StationItemDto)
        fun onAlarmDaysChanged(alarmId: Long?, days: List<Int>)
        fun onAlarmEnableChanged(alarmId: Long?, enable: Boolean)
        fun onAlarmDeleted(alarmId: Long?)
        fun onAlarmTimeChanged(alarmId: Long?, hourOfDay: Int, minute: Int)
    }

    companion object {
        // Monday-first, in the order of the day views of the row
        private val CALENDAR_DAYS = intArrayOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
        )
        /**
         * Indexed in step with CALENDAR_DAYS: index 0 is Monday in both, and the row's day views
         * are looked up in this order.
         */
        private val DAY_VIEW_IDS = intArrayOf(
            R.id.alarm_days_monday_textview, R.id.alarm_days_tuesday_textview, R.id.alarm_days_wednesday_textview,
            R.id.alarm_days_thursday_textview, R.id.alarm_days_friday_textview, R.id.alarm_days_saturday_textview,
            R.id.alarm_days_sunday_textview
        )
    }

    // read from a background thread by MultiAlarmView
    @Volatile
    private var alarms: Array<Alarm> = arrayOf()
    /**
     * Owned by the adapter. setStationItemsList copies into it, so later changes to the caller's
     * list are not seen here.
     */
    private val stations = mutableListOf<StationItemDto>()
    /**
     * -1 means no row is expanded.
     */
    private var expandedItemPosition = -1
    private var onNeedToFocusOnAlarmListener: ((Int) -> Unit)? = null

    fun setOnNeedToFocusOnAlarmListener(listener: (Int) -> Unit) {
        onNeedToFocusOnAlarmListener = listener
    }

    fun setStationItemsList(stations: List<StationItemDto>) {
        this.stations.clear()
        this.stations += stations
        notifyDataSetChanged()
    }

    fun getFirstStationItem(): StationItemDto? = stations.firstOrNull()

    /**
     * Matches by id and returns null when none matches; a null alarmId matches an alarm whose id
     * is also null.
     */
    fun getItem(alarmId: Long?): Alarm? = alarms.firstOrNull { it.id == alarmId }

    /**
     * A new alarm (more alarms than before) is the last one: it gets the focus.
     */
    fun setAlarms(alarms: Array<Alarm>) {
        // Computed before the swap. Going from 2 alarms to 3 focuses position 2. Going from 0 to 1
        // focuses nothing, because a previously empty array never counts as an addition.
        val added = this.alarms.isNotEmpty() && alarms.size > this.alarms.size
        this.alarms = alarms
        notifyDataSetChanged()
        if (added) {
            onNeedToFocusOnAlarmListener?.invoke(alarms.size - 1)
        }
    }

    /**
     * Expands the row at [position], and collapses the one expanded before; with [toggle], a tap
     * on the expanded row collapses it.
     */
    fun updateExpandedItemPosition(recyclerView: RecyclerView, position: Int, toggle: Boolean) {
        val previous = expandedItemPosition
        // Example: row 2 is expanded and row 4 is tapped, so rows 2 and 4 are both rebound.
        // Tapping row 4 again with toggle sets -1, and only row 4 is rebound.
        expandedItemPosition = if (toggle && previous == position) -1 else position
        if (previous != -1) notifyItemChanged(previous)
        if (expandedItemPosition != -1) notifyItemChanged(expandedItemPosition)
        // Asks the list to lay out again after the row heights change.
        recyclerView.requestLayout()
    }

    override fun getItemCount() = alarms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_alarm, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows compare their position with expandedItemPosition here, so the expanded state
        // follows the position, not the alarm.
        holder.bind(alarms[position], position == expandedItemPosition)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val timeTextView: TextView = view.findViewById(R.id.alarm_item_time_textview)
        private val daysLabelTextView: TextView = view.findViewById(R.id.alarm_item_days_label_textview)
        private val enableSwitch: CompoundButton = view.findViewById(R.id.alarm_item_enable_switch)
        private val expandedGroup: View = view.findViewById(R.id.alarm_item_expanded_group)
        private val dayViews = DAY_VIEW_IDS.map { view.findViewById<TextView>(it) }
        private val volumeSeekBar: SeekBar = view.findViewById(R.id.alarm_item_volume_seekbar)
        private val stationSpinner: Spinner = view.findViewById(R.id.alarm_item_station_spinner)
        private val deleteButton: View = view.findViewById(R.id.alarm_item_delete_button)

        init {
            if (fontFamily != null) {
                (dayViews + timeTextView + daysLabelTextView).forEach { it.typeface = fontFamily }
            }
            volumeSeekBar.max = AlarmUtils.VOLUME_SEEKBAR_MAX
        }

        fun bind(alarm: Alarm, expanded: Boolean) {
            val alarmId = alarm.id
            // adapterPosition is read at click time rather than captured at bind, so the tap
            // toggles the row's current position.
            itemView.setOnClickListener {
                (itemView.parent as? RecyclerView)?.let { updateExpandedItemPosition(it, adapterPosition, true) }
            }
            timeTextView.text = AlarmUtils.getTimeText(context, alarm.hour, alarm.minute)
            timeTextView.setOnClickListener {
                // The picker starts at the alarm's time and follows the device's 12/24-hour
                // setting. Only a confirmed choice reaches the listener.
                TimePickerDialog(context, { _, hourOfDay, minute ->
                    listener.onAlarmTimeChanged(alarmId, hourOfDay, minute)
                }, alarm.hour, alarm.minute, DateFormat.is24HourFormat(context)).show()
            }
            daysLabelTextView.text = AlarmUtils.convertDaysAsString(context, alarm.days.toMutableList(), alarm.hour, alarm.minute)

            // The listener is detached before setting the checked state, so rebinding a recycled
            // row does not report the new alarm's value as a user change. It is attached again
            // right after.
            enableSwitch.setOnCheckedChangeListener(null)
            enableSwitch.isChecked = alarm.enable
            enableSwitch.setOnCheckedChangeListener { _, isChecked -> listener.onAlarmEnableChanged(alarmId, isChecked) }

            expandedGroup.visibility = if (expanded) View.VISIBLE else View.GONE
            for ((index, dayView) in dayViews.withIndex()) {
                // Example: days containing Calendar.MONDAY and Calendar.FRIDAY activate the first
                // and fifth day views.
                dayView.isActivated = CALENDAR_DAYS[index] in alarm.days
                dayView.setOnClickListener {
                    it.isActivated = !it.isActivated
                    // The whole set of activated days is sent, in Monday-first order. With Monday
                    // and Friday on, tapping Sunday sends [MONDAY, FRIDAY, SUNDAY].
                    listener.onAlarmDaysChanged(alarmId, CALENDAR_DAYS.filterIndexed { i, _ -> dayViews[i].isActivated })
                }
            }

            // Uses the same detach, set, reattach order as the switch. Volume is reported only
            // when the user releases the bar, not on each step.
            volumeSeekBar.setOnSeekBarChangeListener(null)
            volumeSeekBar.progress = alarm.volume
            volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    listener.onAlarmVolumeChanged(alarmId, seekBar.progress)
                }
            })

            // Hidden when there are no stations; the spinner adapter is still set, with the empty
            // list.
            stationSpinner.visibility = if (stations.isEmpty()) View.GONE else View.VISIBLE
            stationSpinner.adapter = StationSpinnerAdapter(context, stations, fontFamily)
            val selected = stations.indexOfFirstCustomValue(alarm.customValue, 0)
            // Only a non-null item at the chosen position is reported to the listener.
            stationSpinner.onItemSelectedListener = StationSpinnerListener { adapter, position ->
                adapter.getItem(position)?.let { listener.onAlarmStationSelected(alarmId, it) }
            }.apply { muteOnPositionSelected(selected) }
            stationSpinner.setSelection(selected)

            deleteButton.setOnClickListener { listener.onAlarmDeleted(alarmId) }
        }
    }
}
