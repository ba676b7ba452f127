/*
 * Tracks whether the device is on Wi-Fi, mobile data or neither, and publishes this as a stream. A
 * BehaviorSubject that starts at NOT_SYNCED holds the latest status. Each new subscriber triggers
 * a check of the active network. After listening starts, a network callback also pushes updates
 * whenever a network becomes available or is lost. Listening must be started before it is stopped,
 * because Android throws IllegalArgumentException when unregistering a callback that was never
 * registered.
 */
package com.talviren.fipandroid.domain.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest

import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus.CONNECTED_TO_DATA
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus.CONNECTED_TO_WIFI
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus.NOT_CONNECTED
import com.talviren.fipandroid.domain.connectivity.enum_.ConnectivityStatus.NOT_SYNCED
import com.talviren.fipandroid.domain.log.logI

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ConnectivityDomain(val context: Context) {
    companion object {
        private val LOG_TAG = ConnectivityDomain::class.java.simpleName
    }
    private val connectivityManager: ConnectivityManager =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    /**
     * A single callback instance is kept so that stop unregisters the same object that start
     * registered.
     */
    private val networkCallback = createNetworkCallback()
    /**
     * Replays the latest status to each new subscriber. Because it is public, callers can also
     * subscribe to it directly, which skips the check that getConnectivityStatus runs on
     * subscribe.
     */
    val connectivityStatus: BehaviorSubject<ConnectivityStatus> = BehaviorSubject.createDefault(NOT_SYNCED)

    fun getConnectivityStatus() : Observable<ConnectivityStatus> {
        logI(LOG_TAG, "getConnectivityChange")
        return connectivityStatus
            .doOnSubscribe {
                checkConnectivity()
            }
    }

    fun startListeningConnectivityChange() {
        logI(LOG_TAG, "startListeningConnectivityChange")
        // An empty NetworkRequest matches any network, so onAvailable fires for every network that
        // comes up, not only the default one.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
    }

    fun stopListeningConnectivityChange() {
        logI(LOG_TAG, "stopListeningConnectivityChange")
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        // The status here comes from the newly available network's transports, not from the active
        // network.
        override fun onAvailable(network: Network) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            logI(LOG_TAG, "connectivityChange : onAvailable ${getNetworkInfoLabel(networkCapabilities)}")
            connectivityStatus.onNext(getNetworkInfoLabel(networkCapabilities))
        }
        override fun onLost(network: Network) {
            // When a network is lost, the status is re-read from whichever network is still
            // active, or becomes NOT_CONNECTED if none is.
            checkConnectivity()
        }
    }

    /**
     * Uses the legacy network type. Only Wi-Fi or mobile that is connected or connecting map to a
     * connected status. Any other type, such as Ethernet, gives NOT_CONNECTED, and so does having
     * no active network.
     */
    private fun checkConnectivity() {
        connectivityManager.activeNetworkInfo?.let { networkInfo ->
            when {
                networkInfo.isConnectedOrConnecting && networkInfo.type == ConnectivityManager.TYPE_WIFI -> {
                    connectivityStatus.onNext(CONNECTED_TO_WIFI)
                }
                networkInfo.isConnectedOrConnecting && networkInfo.type == ConnectivityManager.TYPE_MOBILE -> {
                    connectivityStatus.onNext(CONNECTED_TO_DATA)
                }
                else -> connectivityStatus.onNext(NOT_CONNECTED)
            }
        } ?: kotlin.run {
            connectivityStatus.onNext(NOT_CONNECTED)
        }
    }

    fun getNetworkInfoLabel(networkCapabilities: NetworkCapabilities?): ConnectivityStatus {
        return if (networkCapabilities == null)  NOT_CONNECTED
        else {
            when {
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                // transports is labelled CONNECTED_TO_WIFI.
                networkCapabilities.hasTransport(TRANSPORT_WIFI) -> CONNECTED_TO_WIFI
                networkCapabilities.hasTransport(TRANSPORT_CELLULAR) -> CONNECTED_TO_DATA
                else -> NOT_CONNECTED
            }
        }
    }
}
