/*
 * Forwards a new stand-by time and state to StandByDomain, which saves and broadcasts them.
 */
package com.talviren.fipandroid.domain.standby.usecase

import com.talviren.fipandroid.domain.standby.StandByDomain

class UpdateStandByPreferenceUseCase(private val standByDomain: StandByDomain) {
    fun exec(time: Long, isActivated: Boolean) {
        standByDomain.updateStandByPreference(time, isActivated)
    }
}
