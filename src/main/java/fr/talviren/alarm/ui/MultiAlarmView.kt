/*
 * A ConstraintLayout that shows the stored alarms in a RecyclerView, with a label for the next
 * alarm above them. Edits made in list items and clicks on the create button reach private update
 * methods through two listener classes that hold the view weakly. Each update runs on AsyncTask's
 * background executor. It looks up the current alarm in the adapter, applies a copy transform, and
 * passes the result to RfAlarmManager.createOrUpdate. Manager updates return through syncView,
 * which refreshes the adapter and the label. The first load runs through LoadFromLibraryTask, and
 * an empty result creates a default alarm instead of rendering.
 */
package fr.talviren.alarm.ui

import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.talviren.alarm.RfAlarmManager
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.model.NextAlarm
import fr.talviren.alarm.ui.adapter.AlarmsAdapter
import fr.talviren.alarm.ui.async.LoadFromLibraryTask
import fr.talviren.alarm.ui.model.StationItemDto
import fr.talviren.alarm.ui.model.Theme
import java.lang.ref.WeakReference

class MultiAlarmView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val rfAlarmManager: RfAlarmManager by lazy { RfAlarmManager.newInstance(context) }
    /**
     * The adapter captures fontFamily when it is first built. That first access is in init, after
     * parseAttributes has run, so the adapter receives the parsed font; touching it any earlier
     * would give it null.
     */
    private val alarmsAdapter: AlarmsAdapter by lazy {
        AlarmsAdapter(context, OnAlarmItemActionListener(this), fontFamily)
    }

    /**
     * Lazy because findViewById only finds this label once the layout has been inflated in init;
     * only this label gets the custom font.
     */
    private val textViews: Array<AppCompatTextView> by lazy {
        arrayOf(findViewById<AppCompatTextView>(R.id.alarms_next_alarm_label_textview))
    }

    private var fontFamily: Typeface? = null
    private var defaultLockScreenTheme: Theme = Theme.DEFAULT

    /**
     * This block must stay below the field declarations, because property initializers run in
     * source order; placed above them, the defaults would overwrite whatever parseAttributes set.
     */
    init {
        init(attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Manager updates refresh the view only while it is attached to a window.
        rfAlarmManager.addOnUpdateListener(::syncView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rfAlarmManager.removeOnUpdateListener(::syncView)
    }

    fun setStationItemsList(stations: List<StationItemDto>) {
        alarmsAdapter.setStationItemsList(stations)
    }

    private fun getDefaultCustomValue(): String {
        return alarmsAdapter.getFirstStationItem()?.customValue ?: ""
    }

    private fun getDefaultTheme(): Theme {
        return alarmsAdapter.getFirstStationItem()?.theme ?: defaultLockScreenTheme
    }

    private fun init(attributeSet: AttributeSet?) {
        // Inflating first lets every later findViewById in init find its child views.
        View.inflate(context, R.layout.multi_alarm_view, this)
        parseAttributes(attributeSet)
        customizeTextViews(fontFamily)
        alarmsAdapter.setOnNeedToFocusOnAlarmListener(::focusOnAlarm)
        findViewById<RecyclerView>(R.id.alarms_recyclerview).apply {
            adapter = alarmsAdapter
        }
        findViewById<FloatingActionButton>(R.id.alarms_create_alarm_button).setOnClickListener(OnCreateAlarmButtonClickListener(this))
        // With no stored alarm yet, a default one is created first
        LoadFromLibraryTask(rfAlarmManager) { nextAlarm, alarms ->
            if (alarms.isEmpty()) {
                // Passing no id and the identity transform stores a freshly built default alarm.
                createOrUpdateAlarmAsynchronous()
            } else {
                syncView(nextAlarm, alarms)
            }
        }.execute()
    }

    private fun customizeTextViews(fontFamily: Typeface?) {
        // With no font attribute, the layout's own typeface is kept.
        if (fontFamily != null) {
            textViews.forEach {
                it.typeface = fontFamily
            }
        }
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        // A null attrs still yields a TypedArray; every hasValue check then fails and the defaults
        // stay.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiAlarmView)
        if (typedArray.hasValue(R.styleable.MultiAlarmView_alarm_font_family)) {
            val fontId = typedArray.getResourceId(R.styleable.MultiAlarmView_alarm_font_family, -1)
            fontFamily = ResourcesCompat.getFont(context, fontId)
        }
        if (typedArray.hasValue(R.styleable.MultiAlarmView_alarm_default_lock_screen_theme)) {
            // The XML enum integer is mapped back to a Theme, with Theme.DEFAULT's value as the
            // fallback.
            defaultLockScreenTheme = Theme.parseFromAttrsEnumValue(typedArray.getInt(
                    R.styleable.MultiAlarmView_alarm_default_lock_screen_theme, Theme.DEFAULT.attrsEnumValue))
        }
        // Recycled only after all reads, since the TypedArray cannot be read afterwards.
        typedArray.recycle()
    }

    private fun onCreateAlarmButtonClicked() {
        AsyncTask.execute {
            rfAlarmManager.createOrUpdate(newInstanceOfDefaultAlarm())
        }
    }

    private fun updateAlarmEnable(alarmId: Long?, enable: Boolean) {
        // Each update helper changes only its own fields on a copy, leaving the rest of the stored
        // alarm as it was.
        createOrUpdateAlarmAsynchronous(alarmId) { it.copy(enable = enable) }
    }

    private fun updateAlarmTime(alarmId: Long?, hour: Int, minute: Int) {
        createOrUpdateAlarmAsynchronous(alarmId) { it.copy(hour = hour, minute = minute) }
    }

    private fun updateAlarmVolume(alarmId: Long?, volume: Int) {
        createOrUpdateAlarmAsynchronous(alarmId) { it.copy(volume = volume) }
    }

    private fun updateAlarmDays(alarmId: Long?, days: List<Int>) {
        createOrUpdateAlarmAsynchronous(alarmId) { it.copy(days = days) }
    }

    private fun updateAlarmCustomValueAndTheme(alarmId: Long?, customValue: String, theme: Theme) {
        createOrUpdateAlarmAsynchronous(alarmId) {
            // The alarm stores theme.alarmTheme, not the UI Theme itself.
            it.copy(customValue = customValue, theme = theme.alarmTheme)
        }
    }

    // Unknown ids fall back to a new default alarm
    private fun createOrUpdateAlarmAsynchronous(alarmId: Long? = null,
                                                transform: (Alarm) -> Alarm = { it }) {
        // AsyncTask.execute uses the serial executor, so updates are applied in the order they
        // were submitted. The adapter lookup happens when the task runs, not when it is queued.
        // For example, updateAlarmVolume(7, 40) finds alarm 7, copies it with volume 40 and stores
        // that copy.
        AsyncTask.execute {
            val alarm = alarmsAdapter.getItem(alarmId) ?: newInstanceOfDefaultAlarm()
            rfAlarmManager.createOrUpdate(transform(alarm))
        }
    }

    private fun newInstanceOfDefaultAlarm(): Alarm {
        // Custom value and theme come from the adapter's first station item, and without one fall
        // back to an empty value and the XML lock-screen theme.
        return Alarm(customValue = getDefaultCustomValue(), theme = getDefaultTheme().alarmTheme)
    }

    private fun deleteAlarm(alarmId: Long?) {
        AsyncTask.execute {
            // A null id queues a task that deletes nothing.
            alarmId?.let { rfAlarmManager.delete(it) }
        }
    }

    private fun focusOnAlarm(alarmPosition: Int) {
        // Positions outside 0 until itemCount, such as -1 or itemCount itself, are ignored.
        if (alarmPosition >= 0 && alarmPosition < alarmsAdapter.itemCount) {
            findViewById<RecyclerView>(R.id.alarms_recyclerview)
                    .smoothScrollToPosition(alarmPosition)
            findViewById<RecyclerView>(R.id.alarms_recyclerview)
                    .let { alarmsAdapter.updateExpandedItemPosition(it, alarmPosition, false) }
        }
    }

    private fun syncView(nextAlarm: NextAlarm?, alarms: Array<Alarm>) {
        // The content group is made visible on every sync.
        findViewById<Group>(R.id.alarms_content_group).visibility = VISIBLE
        alarmsAdapter.setAlarms(alarms)
        syncNextAlarmLabel(nextAlarm)
    }

    private fun syncNextAlarmLabel(nextAlarm: NextAlarm?) {
        // With no upcoming alarm, the label shows the empty text and the alarm-off icon.
        if (nextAlarm == null) {
            findViewById<AppCompatTextView>(R.id.alarms_next_alarm_label_textview).setText(R.string.alarm_next_alarm_empty_label)
            findViewById<AppCompatTextView>(R.id.alarms_next_alarm_label_textview).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_off, 0, 0, 0)
        } else {
            // The relative span is computed against the time of this call, so the label changes
            // only on the next sync.
            findViewById<AppCompatTextView>(R.id.alarms_next_alarm_label_textview).text = resources.getString(
                    R.string.alarm_next_alarm_label,
                    DateUtils.getRelativeTimeSpanString(nextAlarm.atTimeMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS))
            findViewById<AppCompatTextView>(R.id.alarms_next_alarm_label_textview).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_on, 0, 0, 0)
        }
    }

    private class OnAlarmItemActionListener(
            multiAlarmView: MultiAlarmView
    ) : AlarmsAdapter.Listener {

        /**
         * The weak reference keeps the adapter's listener from holding the view; once the view is
         * collected, events are dropped.
         */
        private val refMultiAlarmView = WeakReference(multiAlarmView)

        override fun onAlarmVolumeChanged(alarmId: Long?, progress: Int) {
            refMultiAlarmView.get()?.updateAlarmVolume(alarmId, progress)
        }

        override fun onAlarmStationSelected(alarmId: Long?, station: StationItemDto) {
            // Choosing a station replaces both the custom value and the theme in a single update.
            refMultiAlarmView.get()?.updateAlarmCustomValueAndTheme(alarmId, station.customValue, station.theme)
        }

        override fun onAlarmDaysChanged(alarmId: Long?, days: List<Int>) {
            refMultiAlarmView.get()?.updateAlarmDays(alarmId, days)
        }

        override fun onAlarmEnableChanged(alarmId: Long?, enable: Boolean) {
            refMultiAlarmView.get()?.updateAlarmEnable(alarmId, enable)
        }

        override fun onAlarmDeleted(alarmId: Long?) {
            refMultiAlarmView.get()?.deleteAlarm(alarmId)
        }

        override fun onAlarmTimeChanged(alarmId: Long?, hourOfDay: Int, minute: Int) {
            refMultiAlarmView.get()?.updateAlarmTime(alarmId, hourOfDay, minute)
        }
    }

    private class OnCreateAlarmButtonClickListener(
            multiAlarmView: MultiAlarmView
    ) : OnClickListener {

        /**
         * Like the item listener, this holds the view weakly, so clicks after collection do
         * nothing.
         */
        private val refMultiAlarmView = WeakReference(multiAlarmView)

        override fun onClick(view: View) {
            refMultiAlarmView.get()?.onCreateAlarmButtonClicked()
        }
    }
}
