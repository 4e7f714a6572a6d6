/*
 * Mutable gateway status record; its three state strings default to empty.
 */
package com.valbelix.lcon.connectivity

class GatewayMessage {
    var placeUid: String? = null
    var timestamp: Long? = null
    var usartStatus: String = ""
    var espState: String = ""
    var meshPing: String = ""
}
