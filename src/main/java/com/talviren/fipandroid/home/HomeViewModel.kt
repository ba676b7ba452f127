/*
 * Holds home-screen state for the UI. On creation it starts watching connectivity, requests the
 * version state, initialises the player and runs the legacy alarm migration, all as Rx streams
 * kept in one CompositeDisposable. Each stream maps its domain value to a UI state on the main
 * thread and pushes it into LiveData that the screen observes. Deep links come in through
 * handleDeeplink and are posted as a Bundle event. Subscriptions last until onCleared clears the
 * disposable.
 */
package com.talviren.fipandroid.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ApplicationVersionState
import com.talviren.fipandroid.utils.mvvm.Event
import com.talviren.fipandroid.domain.alarm.usecase.MigrateLegacyAlarmUseCase
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.config.VersionState
import com.talviren.fipandroid.domain.config.usecase.GetVersionStateUseCase
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus
import com.talviren.fipandroid.domain.connectivity.usecase.GetConnectivityStatusUseCase
import com.talviren.fipandroid.domain.player.usecase.InitPlayerUseCase
import com.talviren.fipandroid.utils.DeeplinkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HomeViewModel(
    private val context: Context,
    private val getVersionStateUseCase: GetVersionStateUseCase,
    private val getConnectivityStatusUseCase: GetConnectivityStatusUseCase,
    private val initPlayerUseCase: InitPlayerUseCase,
    private val migrateLegacyAlarmUseCase: MigrateLegacyAlarmUseCase,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : ViewModel() {

    val versionState = MutableLiveData<Event<ApplicationVersionState>>()

    /**
     * Only ever holds ConnectedState or DisconnectedState, set on the main thread by
     * observeConnectivityStatus.
     */
    val connectivityState = MutableLiveData<ApplicationConnectivityStatus>()

    /**
     * Owns every subscription started here, so one clear in onCleared stops them all.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Runs at construction, and the LiveData fields keep their latest value, so a screen that
     * observes later still receives what was set.
     */
    init {
        observeConnectivityStatus()
        updateVersionState()
        initPlayerUseCase.exec()
        migrateAlarm()
    }

    private val _deeplinkNavigation = MutableLiveData<Event<Bundle>>()

    val deeplinkNavigation: LiveData<Event<Bundle>>
        get() = _deeplinkNavigation

    /**
     * postValue lets this be called from any thread. The Bundle has a single entry: its key is the
     * deeplink string resource and its value is what DeeplinkManager resolves for the uri.
     */
    fun handleDeeplink(uri: Uri) {
        _deeplinkNavigation.postValue(
            Event(bundleOf(
                context.getString(R.string.deeplink) to
                        DeeplinkManager(context).getDeeplinkByUri(uri)
            ))
        )
    }

    /**
     * Subscribed with no handlers, so the result is ignored; the disposable is kept only so
     * onCleared can cancel the work.
     */
    private fun migrateAlarm() {
        disposeBag.add(
            migrateLegacyAlarmUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe()
        )
    }

    /**
     * observeOn sits above map and subscribe, so both run on the main thread, which setting
     * versionState.value requires. distinctUntilChanged drops a repeated VersionState, so the same
     * dialog state is not sent twice in a row.
     */
    private fun updateVersionState() {
        disposeBag.add(
            getVersionStateUseCase.exec(
                "6.0.1"
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .distinctUntilChanged()
                .map {
                    // Force update has no secondary button and false as the last flag; suggest
                    // update has a later button and true; every other value falls through to
                    // DefaultState.
                    when (it) {
                        VersionState.FORCE_UPDATE -> {
                            ApplicationVersionState.ForceUpdateState(
                                R.string.force_update_title,
                                R.string.force_update_description,
                                R.string.dialog_accept,
                                null,
                                false
                            )
                        }
                        VersionState.SUGGEST_UPDATE -> {
                            ApplicationVersionState.SuggestUpdateState(
                                R.string.suggest_update_title,
                                R.string.suggest_update_description,
                                R.string.dialog_accept,
                                R.string.dialog_later,
                                true
                            )
                        }
                        else -> {
                            ApplicationVersionState.DefaultState(-1, -1, -1, null, true)
                        }
                    }
                }
                .subscribe { state ->
                    versionState.value = Event(state)
                }
        )
    }

    private fun observeConnectivityStatus() {
        disposeBag.add(
            getConnectivityStatusUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .map {
                    // The when is used as a value, so it must cover every ConnectivityStatus and a
                    // new one will not compile until it is mapped. NOT_SYNCED counts as connected.
                    when (it) {
                        ConnectivityStatus.NOT_SYNCED,
                        ConnectivityStatus.CONNECTED_TO_WIFI,
                        ConnectivityStatus.CONNECTED_TO_DATA -> ApplicationConnectivityStatus.ConnectedState
                        ConnectivityStatus.NOT_CONNECTED -> ApplicationConnectivityStatus.DisconnectedState
                    }
                }
                .subscribe { status ->
                    // Send network error tag when user is disconnected
                    if (status is ApplicationConnectivityStatus.DisconnectedState) {
                        // Nothing filters repeats, so the tag is sent on every disconnected
                        // emission, before the state is published.
                        sendAnalyticsTag(ScreenAnalyticsTag.NetWorkError())
                    }
                    connectivityState.value = status
                }
        )
    }

    override fun onCleared() {
        // Cleared before super so no stream can write to the LiveData after the ViewModel is gone.
        disposeBag.clear()
        super.onCleared()
    }

    /**
     * Public so the screen can send its own tags through the same use case the ViewModel uses.
     */
    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }
}
