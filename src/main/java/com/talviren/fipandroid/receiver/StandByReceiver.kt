/*
 * Handles the stand-by stop broadcast: when an intent with the stop action arrives, it stops live
 * playback and then resets the stand-by preference. getIntent builds that same intent, limited to
 * this app's package, so the sender and this receiver share one action string.
 */
package com.talviren.fipandroid.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.standby.usecase.UpdateStandByPreferenceUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StandByReceiver : BroadcastReceiver(), KoinComponent {
    private val stopLiveUseCase: StopLiveUseCase = get()
    private val updateStandByPreferenceUseCase: UpdateStandByPreferenceUseCase = get()

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (intent.action != STANDBY_STOP_ACTION) return
        stopLiveUseCase.exec()
        // Runs after the stop, resetting the stand-by preference with 0L and false.
        updateStandByPreferenceUseCase.exec(0L, false)
    }

    companion object {
        private const val STANDBY_STOP_ACTION = "com.talviren.fipandroid.STANDBY_STOP_ACTION"
        fun getIntent(context: Context) =
            Intent(STANDBY_STOP_ACTION)
                .setPackage(context.packageName)
    }
}
