/*
 * Holds string constants naming the connection-mode combinations, each value equal to its name.
 */
package com.valbelix.lcon.connectivity

object StateToConnect {
    const val BLE = "BLE"
    const val WIFI = "WIFI"
    const val BLE_WIFI = "BLE_WIFI"
    const val BLE_WIFI_GW = "BLE_WIFI_GW"
    const val BLE_GW = "BLE_GW"
}
