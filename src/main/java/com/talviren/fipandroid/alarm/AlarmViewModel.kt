/*
 * Supplies the alarm screen with data. On construction it starts loading the locally stored
 * stations, turns each station that has a title into an alarm list item and publishes the list
 * through stationItemDto. It also subscribes to alarm status changes. Both subscriptions go
 * through addDisposable so the base class can dispose of them.
 */
package com.talviren.fipandroid.alarm

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.stations.usecase.GetLocalStationsUseCase
import com.talviren.radio.lemouv.android.domain.alarm.usecase.GetAlarmStatusUseCase
import fr.talviren.alarm.ui.model.StationItemDto
import fr.talviren.alarm.ui.model.Theme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AlarmViewModel(
    private val getLocalStationsUseCase: GetLocalStationsUseCase,
    private val getAlarmStatusUseCase: GetAlarmStatusUseCase,
) : BaseViewModel() {

    /**
     * AlarmFragment observes this. It is set with postValue, which may be called from any thread.
     */
    val stationItemDto = MutableLiveData<List<StationItemDto>>()

    init {
        loadStations()
        getAlarmStatus()
    }

    private fun loadStations() {
        // The station query runs on the io scheduler, while mapping and publishing happen on the
        // main thread.
        val alarmStationsDisposable = getLocalStationsUseCase
            .exec()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::mapLocalStationToAlarmStationDto)
            .subscribe(stationItemDto::postValue)
        addDisposable(alarmStationsDisposable)
    }

    /**
     * A station with a null title is dropped, so a list of three stations with one untitled gives
     * two items. Every item gets the same drawable, color and Theme.FIP, and uses the stationId
     * text as its id.
     */
    private fun mapLocalStationToAlarmStationDto(input: List<Station>) = input.mapNotNull {
        if (it.title != null) {
            StationItemDto(
                R.drawable.fip_alarm,
                ContextCompat.getColor(FipApplication.instance, R.color.primary_transp),
                it.title!!,
                it.stationId.toString(),
                Theme.FIP
            )
        } else {
            null
        }
    }

    /**
     * Status is read on the computation scheduler. distinctUntilChanged skips a status equal to
     * the one just before it.
     */
    private fun getAlarmStatus() = getAlarmStatusUseCase
        .exec()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .distinctUntilChanged()
        .subscribe { alarmStatus ->
            // TODO send analytics
        }.run(::addDisposable)

}
