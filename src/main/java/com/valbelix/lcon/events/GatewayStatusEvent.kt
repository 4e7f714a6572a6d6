/*
 * Wraps a single required boolean, isConnected, which has no default and must be passed.
 */
package com.valbelix.lcon.events

data class GatewayStatusEvent(
    val isConnected:Boolean
)
