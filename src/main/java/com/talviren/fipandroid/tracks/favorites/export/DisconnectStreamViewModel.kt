/*
 * Backs the disconnect screen by holding the binding model the fragment fills in, a LiveData of
 * the connected service type, and a connection listener passed to the disconnect use case.
 * getUserConnectivityStatus posts the use case's result into serviceType, and
 * disconnectMusicService uses that stored type to run the disconnect and then record the service
 * as no longer connected.
 */
package com.talviren.fipandroid.tracks.favorites.export

import androidx.lifecycle.MutableLiveData

import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.domain.streamservice.usecase.DisconnectMusicServiceUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.streamservice.usecase.UpdateUserConnectionStatusUseCase

import fr.talviren.external_media_sync.ApplicationType
import fr.talviren.external_media_sync.application.ConnectionListener

class DisconnectStreamViewModel(
    private val getUserConnectivityStatus: GetUserConnectivityStatus,
    private val updateUserConnectionStatusUseCase:UpdateUserConnectionStatusUseCase,
    private val disconnectMusicServiceUseCase: DisconnectMusicServiceUseCase
) : BaseViewModel() {

    val bindingModel = DisconnectStreamBindingModel()
    val serviceType = MutableLiveData<ApplicationType>()
    val connectionListener = ActivityConnectionListener()


    inner class ActivityConnectionListener : ConnectionListener {
        override fun logoutDone(type: ApplicationType) {
        }

        override fun loginCancelled(type: ApplicationType) {
        }

        override fun loginFailed(type: ApplicationType) {
        }

        override fun loginTimeout(type: ApplicationType) {
        }

        override fun loginDone(type: ApplicationType) {
        }
    }

    fun updateConnectivityStatus(isConnected: Boolean, applicationType: ApplicationType) {
        updateUserConnectionStatusUseCase.exec(isConnected, applicationType)
    }

    fun getUserConnectivityStatus() {
        // postValue allows calls from any thread, but observers get the value later on the main
        // thread, so reading serviceType.value right after this may still return the old type.
        serviceType.postValue(getUserConnectivityStatus.exec())
    }

    fun disconnectMusicService(): Unit? =
        serviceType.value?.let {
            disconnectMusicServiceUseCase.exec(connectionListener)
            updateConnectivityStatus(false, it)
        }
}
