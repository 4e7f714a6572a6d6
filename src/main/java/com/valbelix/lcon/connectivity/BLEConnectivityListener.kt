/*
 * Callbacks that BLEManager reports through for mesh channel and Bluetooth adapter state.
 */
package com.valbelix.lcon.connectivity

interface BLEConnectivityListener {
    fun onBleConnected()
    fun onBleDisConnected()
    fun onBleDisable()
    fun onBleEnable()
    fun onBleTimeOut()

}
