/*
 * Passes on the injected ConnectivityDomain's status stream. Each subscription to the returned
 * Observable re-checks the active network, then relays the latest status and any later changes.
 */
package com.talviren.fipandroid.domain.connectivity.usecase

import com.talviren.fipandroid.domain.connectivity.ConnectivityDomain
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus

import io.reactivex.Observable

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetConnectivityStatusUseCase: KoinComponent {
    private val connectivityDomain: ConnectivityDomain by inject()

    fun exec(): Observable<ConnectivityStatus> =
        connectivityDomain.getConnectivityStatus()
}
