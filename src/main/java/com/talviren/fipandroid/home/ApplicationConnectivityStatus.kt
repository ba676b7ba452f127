/*
 * Two singleton states telling whether the app currently has connectivity.
 */
package com.talviren.fipandroid.home

sealed class ApplicationConnectivityStatus {
    object ConnectedState : ApplicationConnectivityStatus()
    object DisconnectedState : ApplicationConnectivityStatus()
}
