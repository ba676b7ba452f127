/*
 * Hands out the shared stand-by BehaviorSubject, so callers get the current preference at once and
 * every later update.
 */
package com.talviren.fipandroid.domain.standby.usecase

import com.talviren.fipandroid.domain.standby.StandByDomain
import com.talviren.fipandroid.domain.standby.data.StandByPreferenceDto
import io.reactivex.subjects.BehaviorSubject

class GetStandByPreferenceUseCase(private val standByDomain: StandByDomain) {
    fun exec(): BehaviorSubject<StandByPreferenceDto> {
        return standByDomain.standByPreferenceSubject
    }
}
