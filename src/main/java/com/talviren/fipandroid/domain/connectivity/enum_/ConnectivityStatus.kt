/*
 * Connectivity states. NOT_SYNCED is the value before any check has run.
 */
package com.talviren.fipandroid.domain.connectivity.enum_

enum class ConnectivityStatus {
    NOT_SYNCED,
    NOT_CONNECTED,
    CONNECTED_TO_DATA,
    CONNECTED_TO_WIFI
}
