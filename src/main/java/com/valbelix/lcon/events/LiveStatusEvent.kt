/*
 * Immutable snapshot of fanSpeed, connStatus, macAddress and deviceMetaUid, each with a default
 * value.
 */
package com.valbelix.lcon.events

data class LiveStatusEvent(
    val fanSpeed: Int = 0,
    val connStatus : Int = 0,
    val macAddress: String = "",
    val deviceMetaUid: String = ""
)
