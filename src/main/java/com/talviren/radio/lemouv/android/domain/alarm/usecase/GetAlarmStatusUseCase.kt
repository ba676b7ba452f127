/*
 * Exposes the alarm status stream of an AlarmDomain resolved from Koin.
 */
package com.talviren.radio.lemouv.android.domain.alarm.usecase

import com.talviren.fipandroid.domain.alarm.AlarmDomain
import com.talviren.fipandroid.domain.alarm.enums.AlarmStatus
import io.reactivex.Observable
import org.koin.core.component.KoinComponent

class GetAlarmStatusUseCase : KoinComponent {

    /**
     * Resolved from Koin on first access. SYNCHRONIZED makes concurrent first calls resolve it
     * only once.
     */
    private val alarmDomain: AlarmDomain by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AlarmDomain>()
    }

    fun exec(): Observable<AlarmStatus> {
        return alarmDomain.alarmStatusObserver
    }
}
