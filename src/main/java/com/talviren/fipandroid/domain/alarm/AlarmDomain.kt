package com.talviren.fipandroid.domain.alarm

import android.content.Context
import com.talviren.fipandroid.domain.alarm.enums.AlarmStatus
import com.talviren.fipandroid.domain.stations.FipRadio
import fr.talviren.alarm.RfAlarmManager
import fr.talviren.alarm.model.Alarm
import io.reactivex.subjects.PublishSubject

/**
 * Manages the custom alarm through the alarm library, using a PublishSubject we keep a listener on
 * a State Alarm event.
 *
 * @param context Context of the application
 */
class AlarmDomain(private val context: Context) {

    /**
     * The alarm screen stores the chosen station's id as each alarm's custom value; these map it
     * back to an AlarmStatus, and any other value reports ALARM_FIP.
     */
    companion object {
        val FIP_STATION = FipRadio.FIPNATIONAL.id.toString()
        val ROCK_STATION = FipRadio.FIPROCK.id.toString()
        val JAZZ_STATION = FipRadio.FIPJAZZ.id.toString()
        val GROOVE_STATION = FipRadio.FIPGROOVE.id.toString()
        val WORLD_STATION = FipRadio.FIPMONDE.id.toString()
        val NEW_STATION = FipRadio.FIPNOUVAUTES.id.toString()
        val REGGAE_STATION = FipRadio.FIPREGGAE.id.toString()
        val ELECTRO_STATION = FipRadio.FIPELECTRO.id.toString()
        val POP_STATION = FipRadio.FIPPOP.id.toString()
    }

    // Initialized once first call to alarmManager is made
    private val alarmManager: RfAlarmManager by lazy {
        RfAlarmManager.newInstance(context)
    }

    // Emits the alarm status whenever the alarm manager reports an update
    val alarmStatusObserver = PublishSubject.create<AlarmStatus>()

    /**
     * Registering here at construction also forces the lazy alarmManager to be created now.
     */
    init {
        bindListener()
    }

    /**
     * Adds listener on the custom alarm manager
     */
    private fun bindListener() {
        // A PublishSubject keeps no last value, so subscribers only see updates reported after
        // they subscribe.
        alarmManager.addOnUpdateListener { nextAlarm, _ ->
            if (nextAlarm == null) {
                alarmStatusObserver.onNext(AlarmStatus.NO_ALARM)
            }
            // A null next alarm emits NO_ALARM; otherwise exactly one status is emitted from its
            // custom value.
            nextAlarm?.let {
                mapAlarmCustomValue(it.alarm.customValue)
            }
        }
    }

    /**
     * Creates a new alarm
     */
    fun addNewAlarm(
        hour: Int,
        minute: Int,
        days: List<Int>,
        customValue: String
    ) {
        // New alarms are always created activated and with the FIP theme, whatever the station.
        val alarm = Alarm(
            days = days,
            hour = hour,
            minute = minute,
            enable = true,
            customValue = customValue,
            theme = Alarm.Theme.FIP
        )
        alarmManager.createOrUpdate(alarm)
    }

    /**
     * Translation process to receive right status based on our custom alarm value
     */
    private fun mapAlarmCustomValue(customValue: String) {
        when (customValue) {
            FIP_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_FIP)
            ROCK_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_ROCK)
            JAZZ_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_JAZZ)
            GROOVE_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_GROOVE)
            WORLD_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_WORLD)
            NEW_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_NEWS)
            REGGAE_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_REGGAE)
            ELECTRO_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_ELECTRO)
            POP_STATION -> alarmStatusObserver.onNext(AlarmStatus.ALARM_POP)
            // default station if none is found
            else -> alarmStatusObserver.onNext(AlarmStatus.ALARM_FIP)
        }
    }
}
