/*
 * Turns switchboard, device and fan operations into hex payloads and publishes each as a
 * WifiDeviceOperation event on the default EventBus. Public methods choose an operation code and
 * device type and build either a ten-byte command frame or a five-byte XOR-checked fan frame. All
 * of them go through doWifiDeviceOperation, which reads ids from the target by its runtime type,
 * finds a MAC through the place's active gateway, and serializes everything into a JSON request
 * before posting.
 */
package com.valbelix.lcon.connectivity.control

import android.util.Log
import com.google.gson.Gson
import com.valbelix.datamodellib.model.Device
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.WifiDeviceOperationRequest
import com.valbelix.datamodellib.model.fan.WifiFan
import com.valbelix.datamodellib.model.gateway.SmartGateway
import com.valbelix.datamodellib.tables.SmartGatewayTable
import com.valbelix.lcon.enums.EntityTypeEnum
import com.valbelix.projectlevellib.util.DateTimeUtils
import com.valbelix.projectlevellib.util.ProjectAppUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class WifiController @Inject constructor()  {

    fun operateSwitchboard(smartDevice: SmartDevice, op: Int, showProgress: Boolean) {
        doWifiDeviceOperation(smartDevice, 1, 1, getPayload(op), showProgress, false)
    }

    fun operateDevice(device: Device, op: Int) {
        doWifiDeviceOperation(device, 1, 1, getPayload(device, op))
    }

    /**
     * Example: opCode 1 gives A5 05 06 64 00, and A5^05^06^64 = C2 fills the last byte; any other
     * opCode puts 0 in byte 3 and A6 in the last byte. Fan commands use operation code 11 and
     * device type 2.
     */
    fun wifiFanPowerOnOff(wifiFan: WifiFan, opCode: Int, isFromSmartDeviceScreen: Boolean) {
        val opCodeData: ByteArray = getWifiFanPayloadOnOff(opCode)
        val payload: String = ProjectAppUtils.bytesToHexString(opCodeData)
        doWifiDeviceOperation(wifiFan, 11, 2, payload, true, isFromSmartDeviceScreen)
        android.util.Log.d("Payload", payload)
    }

    /**
     * Byte 2 carries the device's identifier, and byte 3 is 0 for operationTodo 0 and 1 for any
     * other value. All other bytes keep their frame values.
     */
    private fun getPayload(selectedDevice: Device, operationTodo: Int): String {
        val data = getCommandData()
        data[2] = selectedDevice.identifier
        data[3] = if (operationTodo == 0) 0 else 1
        val payload = ProjectAppUtils.bytesToHexString(data)
        android.util.Log.d("Payload", payload)
        return payload
    }

    /**
     * Byte 2 stays 0xFF except for command 2. For example, command 1 changes only byte 3, setting
     * it to 1.
     */
    private fun getPayload(command: Int): String {
        val data = getCommandData()
        if (command == 2) data[2] = 0 // Command 2 addresses id 0 and is sent as off.
        data[3] = if (command == 0 || command == 2) 0 else 1
        val payload = ProjectAppUtils.bytesToHexString(data)
        android.util.Log.d("Payload", payload)
        return payload
    }

    private fun getCommandData(): ByteArray {
        return byteArrayOf(
            0x7E,
            0x10,
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte(),
            0xFF.toByte()
        )
    }

    private fun getWifiFanPayloadOnOff(action: Int): ByteArray {
        val dimension_W: Byte = if (action == 1) 100 else 0
        val length: Byte = 5
        val opcode: Byte = 0
        val buffer: ByteArray = byteArrayOf(
            0xA5.toByte(),
            length,
            0x06,
            dimension_W,
            opcode
        )
        // The range ends at size minus 2, so the check byte at the last index is left out of its
        // own XOR. The zero placeholder in that slot is overwritten.
        return calculateCRCAndAddAtIndex(0, buffer, buffer.size - 2, buffer.size - 1)
    }

    // XORs the bytes from startingIndex to endingIndex and stores the result at crcIndex.
    private fun calculateCRCAndAddAtIndex(
        startingIndex: Int,
        buffer: ByteArray,
        endingIndex: Int,
        crcIndex: Int
    ): ByteArray {
        var crc: Byte = 0
        for (i in startingIndex..endingIndex) {
            crc = (crc.toInt() xor buffer[i].toInt()).toByte()
        }
        buffer[crcIndex] = crc

        return buffer
    }

    /**
     * Uses the same layout as the on/off frame, with the speed narrowed to a byte in position 3.
     * Values above 127 wrap to negative bytes, and the check byte is the XOR of bytes 0 to 3.
     */
    private fun getWifiFanPayloadSpeed(speed: Int): ByteArray {
        val length: Byte = 5
        val opcode: Byte = 0
        val buffer: ByteArray = byteArrayOf(
            0xA5.toByte(),
            length,
            0x06,
            speed.toByte(),
            opcode
        )

        return calculateCRCAndAddAtIndex(0, buffer, buffer.size - 2, buffer.size - 1)
    }

    fun onSpeedChange(wifiFan: WifiFan, speed: Int) {
        val speedBuffer = getWifiFanPayloadSpeed(speed)
        val payload: String = ProjectAppUtils.bytesToHexString(speedBuffer)
        doWifiDeviceOperation(wifiFan, 11, 2, payload, true, false)
    }

    /**
     * Only a WifiFan or a SmartGateway is handled, as in delete and selfDiagnostics, and any other
     * argument sends nothing. Fans use device type 2 and gateways device type 1, each with an
     * empty payload.
     */
    fun reboot(selectedDevice: Any) {
        if (selectedDevice is WifiFan) {
            doWifiDeviceOperation(selectedDevice, 17, 2, "", true)
        } else if (selectedDevice is SmartGateway) {
            doWifiDeviceOperation(selectedDevice, 4, 1, "", true)
        }
    }

    fun delete(selectedDevice: Any) {
        if (selectedDevice is WifiFan) {
            doWifiDeviceOperation(selectedDevice, 15, 2, "", true)
        } else if (selectedDevice is SmartGateway) {
            doWifiDeviceOperation(selectedDevice, 8, 1, "", true)
        }
    }

    fun selfDiagnostics(selectedDevice: Any) {
        if (selectedDevice is WifiFan) {
            doWifiDeviceOperation(selectedDevice, 13, 2, "", true)
        } else if (selectedDevice is SmartGateway) {
            doWifiDeviceOperation(selectedDevice, 13, 1, "", true)
        }
    }

    /**
     * Only fans are queried. The request hides the progress indicator and is marked as coming from
     * the smart device screen.
     */
    fun query(selectedDevice: Any) {
        if (selectedDevice is WifiFan) {
            val opCodeData: ByteArray = getQueryForWifiFan()
            val payload: String = ProjectAppUtils.bytesToHexString(opCodeData)
            doWifiDeviceOperation(selectedDevice, 11, 2, payload, false, true)
        }
    }

    /**
     * The frame is A5 04 07 A6 plus a check byte. A5^04^07^A6 is 00, so the check byte stays 0.
     */
    private fun getQueryForWifiFan(): ByteArray {
        val length: Byte = 4
        val opcode: Byte = 0
        val buffer: ByteArray = byteArrayOf(
            0xA5.toByte(),
            length,
            0x07,
            0xA6.toByte(),
            opcode
        )
        return calculateCRCAndAddAtIndex(0, buffer, buffer.size - 2, buffer.size - 1)
    }

    /**
     * Branches run in order and the first matching type wins, so an object of more than one listed
     * type takes the earlier branch's fields. If no branch matches, the ids stay empty and DID and
     * SID are absent from the map.
     */
    private fun doWifiDeviceOperation(
            smartDevice: Any?,
            opCode: Int,
            deviceType: Int,
            payload: String,
            isShowProgress: Boolean = true,
            isFromSmartDeviceScreen: Boolean = false
    ) {

        val mapPayload = HashMap<String?, Any>()
        val timeInMillis: Long = DateTimeUtils.getCurrentSeconds()

        val timeStamp = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        var did = 0
        var placeUid = ""
        var deviceUid = ""
        var macAddress = ""
        var deviceMetaUid = ""
        var entityType = ""
        // Fans send their own MAC as DID with an empty SID. They leave placeUid empty for the
        // gateway lookup below.
        if (smartDevice is WifiFan) {
            deviceUid = smartDevice.uuid
            deviceMetaUid = smartDevice.deviceMetaUid
            entityType = EntityTypeEnum.WIFI_FAN.value
            mapPayload["DID"] = smartDevice.macAddress ?: ""
            mapPayload["SID"] = ""
        } else if (smartDevice is SmartGateway) {
            deviceUid = smartDevice.uuid
            deviceMetaUid = smartDevice.deviceMetaUid
            placeUid = smartDevice.placeUid
            macAddress = smartDevice.macAddress ?: ""
            entityType = EntityTypeEnum.SMART_GATEWAY.value
            mapPayload["DID"] = 0
            mapPayload["SID"] = smartDevice.deviceId
        } else if (smartDevice is SmartDevice) {
            deviceUid = smartDevice.uid
            did = smartDevice.deviceId
            placeUid = smartDevice.placeUid
            entityType = EntityTypeEnum.DEVICE.value
            mapPayload["DID"] = did
            mapPayload["SID"] = 0x8000
        } else if (smartDevice is Device) {
            deviceUid = smartDevice.uuid
            did = smartDevice.deviceId
            placeUid = smartDevice.placeUid
            entityType = EntityTypeEnum.DEVICE.value
            mapPayload["DID"] = did
            mapPayload["SID"] = 0x8000
        }

        // The gateway's MAC is used only when the target did not supply one, which covers fans,
        // smart devices and devices.
        val tSmartGateway: SmartGateway? = SmartGatewayTable.getActiveDeviceByPlaceUid(placeUid)

        if (tSmartGateway != null && macAddress.isEmpty()) {
            macAddress = tSmartGateway.macAddress ?: ""
        }
        mapPayload["MAC"] = macAddress
        mapPayload["TS"] = timeStamp
        mapPayload["P1"] = ""
        mapPayload["PL"] = payload
        mapPayload["OC"] = opCode
        // A gateway reboot, operation code 4, sends DTB set to 1 in place of the DT device type
        // field.
        if (smartDevice is SmartGateway && opCode == 4) {
            mapPayload["DTB"] = 1
        } else {
            mapPayload["DT"] = deviceType
        }

        val weRequest = WifiDeviceOperationRequest()
        weRequest.opType = "command"
        weRequest.deviceUid = deviceUid
        weRequest.entityType = entityType
        val lPayload: String = Gson().toJson(mapPayload).toString()
        weRequest.payload = lPayload

        val weData = WifiDeviceOperation()
        weData.destinationId = macAddress
        weData.deviceMetaUid = deviceMetaUid
        weData.opCode = opCode
        weData.deviceId = did

        val opCodeData: ByteArray = getWifiFanPayloadOnOff(opCode)
        val payload1: String = ProjectAppUtils.bytesToHexString(opCodeData)

        if (opCode != 0x11 && opCode != 4) {
            weData.payload = payload1
        }
        weData.provision1 = "ONLY_WI_FI"

        weData.smartDevice = smartDevice
        weData.isShowProgress = isShowProgress
        weData.isFromSmartDeviceScreen = isFromSmartDeviceScreen
        weData.wifiDeviceOperationRequest = weRequest

        val jsonRequest: String = Gson().toJson(weRequest)
        android.util.Log.d("RequestResponse", "Request for wifiDeviceOperation: $jsonRequest")
        // Posting hands the event to the EventBus subscribers for WifiDeviceOperation. Nothing
        // here waits for a reply.
        EventBus.getDefault().post(weData)
    }
}
