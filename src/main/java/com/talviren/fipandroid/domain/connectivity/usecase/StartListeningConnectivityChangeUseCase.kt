/*
 * Registers the injected ConnectivityDomain's network callback, so that availability and loss
 * events start updating its status stream.
 */
package com.talviren.fipandroid.domain.connectivity.usecase

import com.talviren.fipandroid.domain.connectivity.ConnectivityDomain

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StartListeningConnectivityChangeUseCase: KoinComponent {
    private val connectivityDomain: ConnectivityDomain by inject()

    fun exec() = connectivityDomain.startListeningConnectivityChange()
}
