/*
 * Mutable holder for a MAC address, a request type defaulting to 1, and an optional timestamp.
 */
package com.valbelix.lcon.connectivity

class WifiDeviceMessage {

    var macAddress: String? = null
    var typeOfRequest = 1
    var timestamp: Long? = null
}
