/*
 * Holds one mutable flag, isDeleteWifiDevice, which is false unless set when constructed.
 */
package com.valbelix.lcon.events

data class ZoneRefreshEvent(
    var isDeleteWifiDevice: Boolean = false
)
