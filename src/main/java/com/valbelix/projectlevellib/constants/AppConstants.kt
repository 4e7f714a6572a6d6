/*
 * Shared connection constants: polling intervals, timeouts, connection state codes and connection
 * modes for Bluetooth and the gateway, plus a key string.
 */
package com.valbelix.projectlevellib.constants

object AppConstants {

    const val BT_POLLING_INTERVAL = 50000L

    const val BT_CONNECTING = 0

    const val BT_CONNECTED = 1

    const val BT_DISCONNECTED = 2

    const val GW_POLLING_INTERVAL = 2000L

    const val GW_INITIAL_TIME_OUT = (30*1000).toLong()

    const val GW_DISCONNECT_TIMEOUT = (30*1000).toLong()


    const val BT_ONLY = 0
    const val BT_AND_GW = 1


    /**
     * Gateway state codes start at 3, so they never collide with the Bluetooth codes 0 to 2.
     */
    const val GW_CONNECTING = 3

    const val GW_CONNECTED = 4

    const val GW_DISCONNECTED = 5
    const val GW_CONNECTING_TIME_OUT = 6

    const val SELECTED_DATA = "selected_data"
}
