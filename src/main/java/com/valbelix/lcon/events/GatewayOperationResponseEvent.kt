/*
 * Pairs a device id with a payload string; both have defaults, so no-argument construction works.
 */
package com.valbelix.lcon.events

data class GatewayOperationResponseEvent(
    val deviceId:Int=0,
    val payload:String=""
)
