/*
 * Routes control requests to the Wi-Fi or the BLE controller based on the shared
 * ConnectivityManager state, preferring a connected gateway and falling back to BLE. When neither
 * path is open, switchboard and device operations ask the connectivity manager to connect. Fan,
 * reboot, delete, diagnostics and status calls go only through the Wi-Fi controller and have no
 * fallback.
 */
package com.valbelix.lcon.connectivity.control

import android.util.Log
import com.valbelix.datamodellib.model.Device
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.fan.WifiFan
import com.valbelix.lcon.connectivity.ConnectivityManager

class ControlManager {
    var connectivityManager: ConnectivityManager
    private var wifiController: WifiController? = null
    private var bleController: BLEController? = null
    var isToastShown = false
    /**
     * Switchboards use BLE only when operateViaBLE is true. Nothing in this class resets
     * isToastShown, so the connect fallback runs once per instance and later calls with no channel
     * do nothing; operateDevice instead calls connect every time.
     */
    fun operateSwitchboard(smartDevice: SmartDevice, status: Int, operateViaBLE: Boolean, showProgress: Boolean) {
        if (connectivityManager.isGwExist && connectivityManager.isGWConnected) {
            wifiController?.operateSwitchboard(smartDevice, status, showProgress)
        } else if (connectivityManager.isBleChannelConnected && operateViaBLE) {
            bleController?.operateSwitchboard(smartDevice, status)
        } else if (!isToastShown) {
            connectivityManager.connect()
            isToastShown = true
        }
    }

    fun operateDevice(device: Device, op: Int) {
        if (connectivityManager.isGwExist && connectivityManager.isGWConnected) {
            wifiController?.operateDevice(device, op)
        } else if (connectivityManager.isBleChannelConnected) {
            bleController?.operateDevice(device, op)
        } else {
            connectivityManager.connect()
        }
    }

    fun wifiFanPowerOnOff(wifiFan: WifiFan, op: Int, isFromSmartDeviceScreen: Boolean) {
        Log.d("IOT_HUB_LOG_NEW", "Started Fan ON/OFF request with opCode: " + op)
        wifiController?.wifiFanPowerOnOff(wifiFan, op, isFromSmartDeviceScreen)
    }

    fun onSpeedChange(smartdevice: WifiFan, speed: Int) {
        Log.d("IOT_HUB_LOG_NEW", "Started speed change request with Speed:" + speed)
        wifiController?.onSpeedChange(smartdevice, speed)
    }

    fun reboot(selectedDevice: Any) {
        wifiController?.reboot(selectedDevice)
    }

    fun delete(selectedDevice: Any) {
        wifiController?.delete(selectedDevice)
    }

    fun selfDiagnostics(selectedDevice: Any) {
        wifiController?.selfDiagnostics(selectedDevice)
    }

    fun getCurrentStatus(selectedDevice: Any) {
        wifiController?.query(selectedDevice)
    }

    fun onGatewayResponseEvent(isConnected: Boolean) {
        connectivityManager.onGatewayResponseEvent(isConnected)
    }

    /**
     * The controller fields are set to null just above, so both checks pass and each
     * ControlManager creates its own controllers, while connectivityManager is the shared
     * instance.
     */
    init {
        if (wifiController == null) {
            wifiController = WifiController()
        }
        if (bleController == null) {
            bleController = BLEController()
        }
        connectivityManager = ConnectivityManager.instance
    }
}
