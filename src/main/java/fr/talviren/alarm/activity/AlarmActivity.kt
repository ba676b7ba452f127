/*
 * Shows the ringing alarm above the lock screen, turns the screen on and keeps it on. It paints
 * its background, icon and time from the alarm in the launching intent. Stop, snooze and continue
 * each report to AlarmEventManager with the alarm bundle and close the screen; stop and continue
 * also run AlarmDomain.onAlarmDone off the main thread. A later intent delivered to the same
 * instance replaces the stored one, and the views are bound again.
 */
package fr.talviren.alarm.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import fr.talviren.alarm.R
import fr.talviren.alarm.broadcast.AlarmIntentBuilder
import fr.talviren.alarm.domain.AlarmDomain
import fr.talviren.alarm.model.Alarm
import fr.talviren.alarm.service.AlarmEventManager
import android.text.format.DateFormat
import java.util.Date

/**
 * The ringing screen, shown over the lock screen: stop, snooze or keep listening.
 */
class AlarmActivity : AppCompatActivity() {

    /**
     * Created on first use from the application context. The event manager is given this same
     * AlarmDomain, so both work on one instance.
     */
    private val alarmDomain by lazy { AlarmDomain.newInstance(applicationContext) }
    private val alarmEventManager by lazy { AlarmEventManager(applicationContext, alarmDomain) }

    /**
     * Read again on every access, so after onNewIntent it reflects the new intent. A missing extra
     * gives an empty bundle rather than null.
     */
    private val data: Bundle
        get() = intent.getBundleExtra(AlarmIntentBuilder.EXTRA_DATA_KEY) ?: Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and later use the activity methods; older versions fall back to the equivalent
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_alarm)

        findViewById<View>(R.id.alarm_activity_stop_button).setOnClickListener {
            alarmEventManager.onAlarmStopped(data)
            onAlarmDone()
        }
        findViewById<View>(R.id.alarm_activity_snooze_button).setOnClickListener {
            alarmEventManager.onAlarmSnoozed(data)
            finish()
        }
        findViewById<View>(R.id.alarm_activity_continue_button).setOnClickListener {
            alarmEventManager.onAlarmContinued(data)
            onAlarmDone()
        }
        bind()
    }

    // SINGLE_TOP: a new ring while this screen is shown comes here
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would still return the first intent and bind would show the
        // old alarm.
        setIntent(intent)
        bind()
    }

    private fun bind() {
        // An empty bundle skips the mapper and uses the default theme.
        val theme = if (data.isEmpty) Alarm.Theme.default() else Alarm.Mapper().fromBundle(data).theme
        findViewById<View>(R.id.alarm_activity_root).setBackgroundColor(ContextCompat.getColor(this, theme.colorResId))
        findViewById<ImageView>(R.id.alarm_activity_icon_imageview).setImageResource(theme.iconResId)
        // Falls back to the current time when the intent carries no ring time.
        val atTimeMillis = intent.getLongExtra(AlarmIntentBuilder.EXTRA_AT_TIME_KEY, System.currentTimeMillis())
        findViewById<TextView>(R.id.alarm_activity_time_textview).text =
            DateFormat.getTimeFormat(this).format(Date(atTimeMillis))
    }

    private fun onAlarmDone() {
        // The domain call runs on a background thread, and finish does not wait for it.
        AsyncTask.execute { alarmDomain.onAlarmDone() }
        finish()
    }
}
