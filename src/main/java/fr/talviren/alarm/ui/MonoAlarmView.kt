/*
 * Shows one alarm in a scrollable panel and writes the user's edits back through RfAlarmManager.
 * The alarm shown is the manager's first alarm, or a default alarm built from the lock-screen
 * theme when there are none. Data flows in through syncView, which runs once from the initial
 * LoadFromLibraryTask and again on each manager update while the view is attached. It pushes the
 * alarm's values into the switch, time label, day toggles, volume seekbar and station spinner.
 * User edits flow out through updateAlarmAsynchrone, which re-reads the first alarm off the main
 * thread and saves a modified copy.
 */
package fr.talviren.alarm.ui

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView

import fr.talviren.alarm.RfAlarmManager
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm
import fr.talviren.alarm.ui.adapter.StationSpinnerAdapter
import fr.talviren.alarm.ui.async.LoadFromLibraryTask
import fr.talviren.alarm.ui.listener.StationSpinnerListener
import fr.talviren.alarm.ui.model.StationItemDto
import fr.talviren.alarm.ui.model.indexOfFirstCustomValue
import fr.talviren.alarm.ui.model.Theme
import fr.talviren.alarm.ui.util.AlarmUtils

import java.util.Calendar

import kotlinx.android.synthetic.main.mono_alarm_view.view.*

class MonoAlarmView : NestedScrollView {

    // The indices of CALENDAR_DAYS match those of dayViews (0 is Monday, 6 is Sunday), and both
    // arrays are walked together by index.
    companion object {
        private val CALENDAR_DAYS = arrayOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
    }

    // Set only by parseAttributes; while it stays null, the text views keep their layout
    // typefaces.
    private var fontFamily: Typeface? = null
    // Read only by newInstanceOfDefaultAlarm, so it affects what is shown and saved only while no
    // alarm is stored.
    private var defaultLockScreenTheme: Theme = Theme.DEFAULT

    private val rfAlarmManager by lazy { RfAlarmManager.newInstance(context) }

    private val stations = mutableListOf<StationItemDto>()

    // Lazy because the synthetic view lookups need the inflated layout, which init provides before
    // first use.
    private val dayViews by lazy {
        arrayOf(
            alarm_days_monday_textview,
            alarm_days_tuesday_textview,
            alarm_days_wednesday_textview,
            alarm_days_thursday_textview,
            alarm_days_friday_textview,
            alarm_days_saturday_textview,
            alarm_days_sunday_textview
        )
    }

    // Every text view that receives the custom font, day toggles included.
    private val textViews by lazy {
        arrayOf(
            alarm_enable_textview, alarm_next_textview,
            alarm_time_textview, alarm_volume_label_textview,
            alarm_station_label_textview
        ) + dayViews
    }

    // On a spinner selection, saves the item's customValue and theme into the first alarm; a null
    // item is ignored.
    private val stationsSpinnerListener = StationSpinnerListener { adapter, position ->
        adapter.getItem(position)?.let {
            updateAlarmCustomValueAndTheme(it.customValue, it.theme)
        }
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so manager updates rerun syncView and refresh the
        // widgets.
        rfAlarmManager.addOnUpdateListener(this::syncView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rfAlarmManager.removeOnUpdateListener(this::syncView)
    }

    /**
     * Set stations list for station spinner.
     *
     * If list is empty then the stations view is gone.
     */
    fun setStationItemsList(stations: List<StationItemDto>) {
        // Clearing first makes repeated calls replace the list rather than append to it.
        this.stations.clear()
        if (stations.isEmpty()) {
            alarm_station_group.visibility = View.GONE
        } else {
            this.stations += stations
            alarm_station_spinner.adapter = StationSpinnerAdapter(context, this.stations, fontFamily)
            alarm_station_group.visibility = View.VISIBLE
            // The tag holds the customValue from the last syncView; if that sync ran before any
            // stations existed, its selection is applied now.
            if (alarm_station_spinner.tag != null && alarm_station_spinner.tag is String) {
                syncStationsSelection(alarm_station_spinner.tag as String)
            }
        }
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Must come before any synthetic view access, including the lazy arrays.
        NestedScrollView.inflate(context, R.layout.mono_alarm_view, this)

        // Runs before customizeTextViews because that is where fontFamily gets set.
        parseAttributes(attrs)

        // Customize text views with the provided font family (if any).
        customizeTextViews(fontFamily)


        alarm_volume_seekbar.max = AlarmUtils.VOLUME_SEEKBAR_MAX
        alarm_volume_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The fromUser check stops syncAlarmVolume's programmatic progress changes from
                // being written back to storage.
                if (fromUser) {
                    updateAlarmVolume(progress)
                }
            }
        })
        for (dayView in dayViews) {
            // Flips this toggle, then rebuilds the whole day list from all seven views; with
            // Monday and Friday activated, the list becomes [MONDAY, FRIDAY].
            dayView.setOnClickListener { view ->
                view.isActivated = !view.isActivated

                val activatedDays = mutableListOf<Int>()
                for ((index, d) in dayViews.withIndex()) {
                    if (d.isActivated) {
                        activatedDays += CALENDAR_DAYS[index]
                    } else {
                        activatedDays -= CALENDAR_DAYS[index]
                    }
                }
                updateAlarmDays(activatedDays)
            }
        }

        // The overlay is visible only while the alarm is disabled, so any tap on it enables the
        // alarm.
        alarm_click_overlay_view.setOnClickListener {
            updateAlarmEnable(true)
        }

        alarm_station_spinner.onItemSelectedListener = stationsSpinnerListener

        // The initial load runs through the task, and its result is handed to syncView.
        LoadFromLibraryTask(rfAlarmManager) { nextAlarm, alarms -> syncView(nextAlarm, alarms) }.execute()
    }

    private fun customizeTextViews(fontFamily: Typeface?) {
        if (fontFamily != null) {
            for (textView in textViews) {
                textView.typeface = fontFamily
            }
        }
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonoAlarmView)

        if (typedArray.hasValue(R.styleable.MonoAlarmView_alarm_font_family)) {
            val fontId = typedArray.getResourceId(R.styleable.MonoAlarmView_alarm_font_family, -1)
            fontFamily = ResourcesCompat.getFont(context, fontId)
        }
        if (typedArray.hasValue(R.styleable.MonoAlarmView_alarm_default_lock_screen_theme)) {
            val themeAttrsEnum = typedArray.getInt(
                R.styleable.MonoAlarmView_alarm_default_lock_screen_theme, Theme.DEFAULT.attrsEnumValue
            )
            defaultLockScreenTheme = Theme.parseFromAttrsEnumValue(themeAttrsEnum)
        }

        // Recycled after both attributes have been read.
        typedArray.recycle()
    }

    // nextAlarm defaults to null, which selects the empty next-alarm label; the content layout is
    // revealed on the first sync.
    private fun syncView(nextAlarm: NextAlarm? = null, alarms: Array<Alarm>) {
        alarm_content_layout.visibility = View.VISIBLE

        val alarm = getFirstOrDefaultAlarm(alarms)

        enableScreen(alarm.enable)
        syncNextAlarmLabel(nextAlarm)
        syncAlarmTimeLabel(alarm.hour, alarm.minute)
        // A disabled alarm shows no active days, even though its stored days stay untouched.
        syncDaysSelection(if (alarm.enable) alarm.days else emptyList())
        syncAlarmVolume(alarm.volume)
        syncStationsSelection(alarm.customValue)
    }

    /**
     * @return existing first element or a default [Alarm]
     */
    private fun getFirstOrDefaultAlarm(alarms: Array<Alarm>) =
        if (alarms.isEmpty()) newInstanceOfDefaultAlarm() else alarms.first()

    // Only the theme is given; every other field comes from Alarm's defaults.
    private fun newInstanceOfDefaultAlarm() =
        Alarm(theme = defaultLockScreenTheme.alarmTheme)

    private fun enableScreen(enable: Boolean) {
        alarm_enable_textview.setText(if (enable) R.string.alarm_title_enable else R.string.alarm_title_disable)
        alarm_enable_textview.isEnabled = enable
        alarm_next_textview.isEnabled = enable
        alarm_time_textview.isEnabled = enable
        for (dayView in dayViews) {
            dayView.isEnabled = enable
        }
        alarm_volume_label_textview.isEnabled = enable
        alarm_volume_seekbar.isEnabled = enable
        alarm_station_label_textview.isEnabled = enable
        alarm_station_spinner.isEnabled = enable
        // selectedView is null until the spinner shows an item; otherwise it is dimmed to 0.4
        // alpha when disabled.
        alarm_station_spinner.selectedView?.alpha = if (enable) 1f else 0.4f

        // The listener is removed before isChecked is set, so the programmatic change does not
        // call updateAlarmEnable; it is reattached afterwards.
        alarm_enable_switch.setOnCheckedChangeListener(null)
        alarm_enable_switch.isChecked = enable
        alarm_enable_switch.setOnCheckedChangeListener { _, isChecked ->
            updateAlarmEnable(isChecked)
        }

        alarm_click_overlay_view.visibility = if (enable) View.GONE else View.VISIBLE
    }

    private fun syncNextAlarmLabel(nextAlarm: NextAlarm?) {
        if (nextAlarm == null) {
            alarm_next_textview.setText(R.string.alarm_next_alarm_empty_label)
        } else {
            val nextAlarmTimestamp = nextAlarm.atTimeMillis
            // Relative to now with one-second resolution, giving a phrase such as "in 2 hours" for
            // an alarm two hours ahead.
            alarm_next_textview.text = resources.getString(
                R.string.alarm_next_alarm_label,
                DateUtils.getRelativeTimeSpanString(nextAlarmTimestamp, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
            )
        }
    }

    private fun updateAlarmEnable(enable: Boolean) {
        updateAlarmAsynchrone {
            it.copy(enable = enable)
        }
    }

    private fun syncAlarmTimeLabel(hour: Int, minute: Int) {
        alarm_time_textview.text = AlarmUtils.getTimeText(context, hour, minute)
        // Rebound on every sync, so the dialog opens at the hour and minute last shown.
        alarm_time_textview.setOnClickListener {
            TimePickerDialog(
                context,
                TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                    updateAlarmTime(selectedHour, selectedMinute)
                    // Updates the label at once, without waiting for a manager update, and rebinds
                    // the dialog to the new time.
                    syncAlarmTimeLabel(selectedHour, selectedMinute)
                },
                hour, minute,
                DateFormat.is24HourFormat(context)
            ).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // An empty LinearLayout as the custom title keeps the dialog header blank.
                setCustomTitle(LinearLayout(context))
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }.show()
        }
    }

    private fun updateAlarmTime(hour: Int, minute: Int) {
        updateAlarmAsynchrone {
            it.copy(hour = hour, minute = minute)
        }
    }

    private fun syncDaysSelection(days: List<Int>) {
        for ((index, value) in CALENDAR_DAYS.withIndex()) {
            // Activates a toggle only when its Calendar day constant appears in days.
            dayViews[index].isActivated = value in days
        }
    }

    private fun syncStationsSelection(customValue: String) {
        // Stored even when stations is empty, so setStationItemsList can apply it later.
        alarm_station_spinner.tag = customValue
        if (stations.isEmpty()) {
            return
        }
        val stationSelectedIndex = stations.indexOfFirstCustomValue(customValue, 0)
        // Called with the same index, just before any programmatic setSelection.
        stationsSpinnerListener.muteOnPositionSelected(stationSelectedIndex)
        // setSelection is skipped when the spinner already sits on that position.
        if (alarm_station_spinner.selectedItemPosition != stationSelectedIndex) {
            alarm_station_spinner.setSelection(stationSelectedIndex)
        }
    }

    private fun syncAlarmVolume(volume: Int) {
        // No write-back follows, because onProgressChanged receives fromUser false here.
        alarm_volume_seekbar.progress = volume
    }

    private fun updateAlarmVolume(volume: Int) {
        updateAlarmAsynchrone {
            it.copy(volume = volume)
        }
    }

    private fun updateAlarmDays(activatedDays: MutableList<Int>) {
        updateAlarmAsynchrone {
            it.copy(days = activatedDays)
        }
    }

    private fun updateAlarmCustomValueAndTheme(customValue: String, theme: Theme) {
        updateAlarmAsynchrone {
            // The theme is stored as theme.alarmTheme, the same conversion used for the default
            // alarm.
            it.copy(customValue = customValue, theme = theme.alarmTheme)
        }
    }

    /**
     * Update first alarm with provided update transformer.
     */
    private fun updateAlarmAsynchrone(updateTransformer: (Alarm) -> Alarm) {
        // AsyncTask.execute runs on the serial default executor, so edits are applied one at a
        // time in order. Each one reads the currently stored first alarm rather than any state
        // held by the view, and falls back to a default alarm when none is stored.
        AsyncTask.execute {
            val alarm = getFirstOrDefaultAlarm(rfAlarmManager.getAll())
            rfAlarmManager.createOrUpdate(updateTransformer(alarm))
        }
    }

}
