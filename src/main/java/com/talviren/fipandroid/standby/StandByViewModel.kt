/*
 * Runs a sleep timer that calls the stop-live use case at a chosen wall-clock time. Starting or
 * cancelling writes the stored preference. The subscription opened in init reacts to each emitted
 * preference: it clears any pending alarm, and if the preference is active and not yet past, it
 * sets an exact wake-up alarm for the standby receiver. It also starts an in-process countdown
 * that publishes hours, minutes and seconds to the LiveData every half second. A null value in the
 * LiveData means no countdown is running.
 */
package com.talviren.fipandroid.standby

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.text.format.DateUtils

import androidx.lifecycle.MutableLiveData

import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.standby.data.StandByPreferenceDto
import com.talviren.fipandroid.domain.standby.usecase.GetStandByPreferenceUseCase
import com.talviren.fipandroid.domain.standby.usecase.UpdateStandByPreferenceUseCase
import com.talviren.fipandroid.receiver.StandByReceiver
import com.talviren.fipandroid.standby.data.CountDownValue

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StandByViewModel(
    private val context: Context,
    private val stopLiveUseCase: StopLiveUseCase,
    private val updateStandByPreferenceUseCase: UpdateStandByPreferenceUseCase,
    private val getStandByPreferenceUseCase: GetStandByPreferenceUseCase
) : BaseViewModel() {

    /**
     * Replaced on each restart and cancelled in onCleared, so a cleared view model leaves no timer
     * ticking.
     */
    private var countDownTimer: CountDownTimer? = null
    val countDownLiveData: MutableLiveData<CountDownValue> by lazy { MutableLiveData<CountDownValue>() }
    private val alarmManager: AlarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    init {
        observeStandByPreference()
    }

    private fun observeStandByPreference() {
        addDisposable(
            getStandByPreferenceUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    setupCountDownTime(it)
                }
        )
    }

    private fun setupCountDownTime(standByPreferenceDto: StandByPreferenceDto) {
        // Clears the alarm first, so a deactivated or expired preference leaves no alarm behind.
        cancelStandby()
        // A target equal to now still counts as valid. A past target or an inactive preference
        // takes the else branch, which stops the timer and shows no countdown.
        if (standByPreferenceDto.isActivated && standByPreferenceDto.time >= System.currentTimeMillis()) {
            scheduleStandby(standByPreferenceDto.time)
            startTimer(standByPreferenceDto.time)
        } else {
            countDownTimer?.cancel()
            countDownTimer = null
            countDownLiveData.value = null
        }
    }

    /**
     * Only stores the target; the alarm and timer start when the preference observer receives the
     * update. For example, hours 1 and minutes 30 set the target 5,400,000 ms from now.
     */
    fun startCountDown(hours: Int, minutes: Int) {
        val timeToStopStandby =
            System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS * hours + DateUtils.MINUTE_IN_MILLIS * minutes
        updateStandByPreferenceUseCase.exec(timeToStopStandby, true)
    }

    fun cancelCountDown() {
        updateStandByPreferenceUseCase.exec(0, false)
        // Cancels the alarm at once instead of waiting for the preference to be emitted again.
        cancelStandby()
    }

    private fun startTimer(toTimeInMillis: Long) {
        countDownTimer?.cancel()
        // The duration is the time left at this moment, so the ticks end at the stored wall-clock
        // target.
        countDownTimer =
            CountDownTimer(toCountDownValue = {
                countDownLiveData.value = toCountDownValue(it)
            }, onFinish = {
                stopLiveUseCase.exec()
                countDownLiveData.value = null
            }, millisInFuture = toTimeInMillis - System.currentTimeMillis())
        countDownTimer?.start()
    }

    /**
     * Uses the same receiver intent and request code 0 as scheduleStandby, so the lookup finds
     * that scheduled alarm.
     */
    private fun cancelStandby() {
        // FLAG_NO_CREATE yields null when no standby alarm is pending
        PendingIntent.getBroadcast(
            context,
            0,
            StandByReceiver.getIntent(context),
            PendingIntent.FLAG_NO_CREATE
        )?.also { pendingIntent ->
            alarmManager.cancel(pendingIntent)
        }
    }

    private fun scheduleStandby(timeInMillis: Long) {
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            StandByReceiver.getIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire even in Doze; older versions
        // use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                pendingIntent
            )
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
        }
    }

    private fun toCountDownValue(millis: Long): CountDownValue {
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds. Leftover milliseconds are
        // dropped.
        val hoursValue = millis / DateUtils.HOUR_IN_MILLIS
        val minutesValue =
            (millis % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS
        val secondsValue =
            (millis % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS
        return CountDownValue(hoursValue, minutesValue, secondsValue)
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }

    /**
     * Adapts the platform timer so that ticks and finish go to the lambdas supplied by the view
     * model.
     */
    private class CountDownTimer(
        private val toCountDownValue: (millis: Long) -> Unit,
        private val onFinish: () -> Unit,
        millisInFuture: Long
    ) :
        android.os.CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL_MS) {

        override fun onTick(millisUntilFinished: Long) {
            toCountDownValue(millisUntilFinished)
        }

        override fun onFinish() {
            onFinish.invoke()
        }

        companion object {
            /**
             * Half-second ticks keep the shown seconds from skipping a value between updates.
             */
            private const val COUNT_DOWN_INTERVAL_MS = 500L
        }
    }
}
