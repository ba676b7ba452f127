/*
 * Unregisters the injected ConnectivityDomain's network callback. Call it only after the start use
 * case has registered that callback.
 */
package com.talviren.fipandroid.domain.connectivity.usecase

import com.talviren.fipandroid.domain.connectivity.ConnectivityDomain

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StopListeningConnectivityChangeUseCase: KoinComponent {
    private val connectivityDomain: ConnectivityDomain by inject()

    fun exec() = connectivityDomain.stopListeningConnectivityChange()
}
