/*
 * Holds the stand-by time and its on/off state. A BehaviorSubject is seeded from the repository at
 * construction, and each update is saved to storage and then pushed to subscribers.
 */
package com.talviren.fipandroid.domain.standby

import com.talviren.fipandroid.data.standby.StandByRepository
import com.talviren.fipandroid.domain.standby.data.StandByPreferenceDto
import io.reactivex.subjects.BehaviorSubject

class StandByDomain(private val standByRepository: StandByRepository) {

    /**
     * BehaviorSubject replays its latest value, so a new subscriber at once receives the current
     * time and state pair.
     */
    val standByPreferenceSubject = BehaviorSubject.createDefault(
        StandByPreferenceDto(
            standByRepository.getStandByTime(),
            standByRepository.getStandByTimeState()
        )
    )

    fun updateStandByPreference(time: Long, isActivated: Boolean) {
        standByRepository.saveStandByTime(time)
        standByRepository.saveStandByState(isActivated)
        standByPreferenceSubject.onNext(StandByPreferenceDto(time, isActivated))
    }
}
