/*
 * Builds a ten-byte command frame and sends it to the target over the BLE channel through
 * DataModel. Byte 3 carries the on/off flag, and for a Device byte 2 carries its identifier.
 */
package com.valbelix.lcon.connectivity.control

import com.valbelix.datamodellib.model.Device
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.lcon.connectivity.ConnectivityManager
import com.valbelix.scanner.api.DataModel

class BLEController {

    var connectivityManager: ConnectivityManager = ConnectivityManager.instance

    /**
     * Sends only while the BLE channel is connected; otherwise it reports the disconnect to the
     * connectivity manager. Send failures are printed rather than thrown.
     */
    fun operateSwitchboard(smartDevice: SmartDevice, op: Int) {
        if (connectivityManager.isBleChannelConnected) {
            try {
                val data = getCommandData()
                var b: Byte = 1
                data[3] = if (op == 0) 0 else b
                DataModel.sendData(smartDevice.deviceId, data, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            connectivityManager.onBleDisConnected()
        }
    }

    fun operateDevice(device: Device, op: Int) {
        val data = getCommandData()
        data[2] = device.identifier
        data[3] = if (op == 0) 0 else 1
        DataModel.sendData(device.deviceId, data, false)
    }

    private fun getCommandData(): ByteArray {
        return byteArrayOf(126, 16, 255.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())
    }
}
