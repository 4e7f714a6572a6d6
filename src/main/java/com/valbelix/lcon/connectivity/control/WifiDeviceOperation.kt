/*
 * Holds one Wi-Fi command event: its destination, code, payload, target object, UI flags and the
 * JSON request built by WifiController. The timestamp is taken at construction.
 */
package com.valbelix.lcon.connectivity.control

import com.valbelix.datamodellib.model.WifiDeviceOperationRequest
import com.valbelix.projectlevellib.util.DateTimeUtils

class WifiDeviceOperation {
    var destinationId: String? = null
    var timestamp = DateTimeUtils.getCurrentSeconds() / 1000
    var opCode = -1
    var deviceId = 0
    var payload: String? = null
    var provision1: String? = null
    var provision2: String? = null
    var deviceMetaUid = ""
    var smartDevice: Any? = null
    var isShowProgress = false
    var isFromSmartDeviceScreen = false
    var sourceId: String? = null
    var wifiDeviceOperationRequest: WifiDeviceOperationRequest? = null
}
