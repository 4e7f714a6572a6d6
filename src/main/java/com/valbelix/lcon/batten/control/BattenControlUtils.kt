/*
 * Builds byte frames for batten lights, sends them to a mesh device, and turns received frames
 * back into stored batten state. Each outgoing frame has BATTEN_START_BYTE, a length byte, a
 * command byte, the payload and a final XOR checksum. calculateCRCAndAddAtIndex fills in the
 * checksum before DataModel.sendData is called. Incoming datagrams come in a Bundle, are filtered
 * on the same start byte and update the matching SmartBattenTable row according to their command
 * byte.
 */
package com.valbelix.lcon.batten.control

import android.os.Bundle
import android.util.Log

import com.calterex.ixteno.MeshService
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.scanner.api.Association
import com.valbelix.scanner.api.ConfigModel
import com.valbelix.scanner.api.DataModel
import com.valbelix.scanner.utils.ApplicationUtils

import java.util.Arrays

import kotlin.experimental.xor

object BattenControlUtils {
    private val BATTEN_START_BYTE: Byte = 0xA5.toByte()

    /**
     * Power uses the same command and the same index 3 slot as onDimming: 0x00 for on and 0x64 for
     * off.
     */
    val BATTEN_ON: Byte = 0x00
    val BATTEN_OFF = 0x64.toByte()
    val POWER_ON = 1
    val POWER_OFF = 0

    val BATTEN_POWER_ON_OFF: Byte = 0x01

    val BATTEN_PALATTE: Byte = 0x02

    val BATTEN_QUERY: Byte = 0x04


    // XOR checksum over data[startIndex..endIndex], stored at crcIndex
    private fun calculateCRCAndAddAtIndex(__data: ByteArray, startIndex: Int, endIndex: Int, crcIndex: Int): ByteArray {
        var crc: Byte = 0
        for (i in startIndex..endIndex) {
            crc = (crc xor __data[i])
        }
        // data is the same array as __data, not a copy, so the caller's frame is changed in place.
        // The loop stops one before crcIndex, so the zero placeholder is left out.
        val data = __data
        data[crcIndex] = crc
        return data
    }

    fun powerAction(value: Int, deviceId: Int) {
        val status = if (value == POWER_ON)
            BATTEN_ON
        else
            BATTEN_OFF
        // The length byte (6) equals the total frame size, checksum included.
        val data: ByteArray = byteArrayOf(
                BATTEN_START_BYTE, (0x05 + 1).toByte(), BATTEN_POWER_ON_OFF,
                status, 0x00,
                0x00)
        // For POWER_ON, A5 xor 06 xor 01 xor 00 xor 00 gives 0xA2. For off, the level 0x64 makes
        // the checksum 0xC6.
        val data_new = calculateCRCAndAddAtIndex(data, 0, data.size - 2, data.size - 1)
        DataModel.sendData(deviceId, data_new, false)
    }

    fun resetSmartDevice(deviceId: Int) {
        if (ApplicationUtils.isMeshAvailable()) {
            val data: ByteArray = byteArrayOf(
                    BATTEN_START_BYTE, (0x04 + 1).toByte(), 0x07, 0xA6.toByte(), 0x00)
            val data_new = calculateCRCAndAddAtIndex(data, 0, data.size - 2, data.size - 1)
            DataModel.sendData(deviceId, data_new, false)
        }
    }

    fun resetDevice(smartDevice: SmartDevice) {
        // With a uuidBatten the reset goes through ConfigModel with a hash of that uuid. Otherwise
        // it goes through Association with only the id and key.
        if (smartDevice.uuidBatten != null) {
            ConfigModel.resetDevice(smartDevice.getDeviceId(), MeshService.getDeviceHash64FromUuid(smartDevice.uuidBatten), smartDevice.getDmKey())
        } else {
            Association.resetDevice(smartDevice.getDeviceId(), smartDevice.getDmKey())
        }

    }

    fun onPaletteTouch(touchPoint: Float, deviceId: Int) {
        // The two channels sum to 0xFF. For example, touchPoint 55.0 gives right 0x37 and left
        // 200, which is stored as byte 0xC8. toByte keeps only the low eight bits, so values
        // outside 0..255 wrap.
        val __left_cct = (0xFF - touchPoint).toInt().toByte()
        val __right_cct = touchPoint.toInt().toByte()
        val data: ByteArray = byteArrayOf(
                BATTEN_START_BYTE, (0x06 + 2).toByte(), BATTEN_PALATTE, __left_cct, __right_cct, 0, 0, 0x00
        )
        val data_new = calculateCRCAndAddAtIndex(data, 0, data.size - 2, data.size - 1)
        DataModel.sendData(deviceId, data_new, false)
    }

    fun onDimming(dimmingLevel: Byte, deviceId: Int) {
        val __lsb: Byte = dimmingLevel
        val data: ByteArray = byteArrayOf(BATTEN_START_BYTE, (0x05 + 1).toByte(), BATTEN_POWER_ON_OFF,
                __lsb, 0x00,
                0x00)
        val data_new: ByteArray = calculateCRCAndAddAtIndex(data, 0, data.size - 2, data.size - 1)
        DataModel.sendData(deviceId, data_new, false)
    }

    fun processReceivedData(smartDeviceBundle: Bundle?, placeUid: String?) {

        val deviceId = smartDeviceBundle!!.getInt("DeviceIdSrc")
        val data = smartDeviceBundle.getByteArray("DatagramOctets")
        var start: Byte?
        try {
            // A null array returns at the check below. An empty array throws on data[0] and ends
            // in the catch.
            start = if (null != data) data[0] else null
            if (start == null || start != BATTEN_START_BYTE)
                return
            Log.d("processReceivedData:", Integer.toHexString(deviceId) + ":" + Arrays.toString(data) + ":" + ApplicationUtils.bytesToHexString(data))
            var smartDevice = SmartDeviceTable.findByDeviceId(placeUid, deviceId)
            /*
             * 00 - BATTEN_START_BYTE
             * 01 - LENGTH
             * 02 - COMMAND
             * 03 - WWD_MOSI
             * 04 - CWD_MOSI
             * 05 - INTENSTY
             * */
            var avgIntensity: Byte = 0
            var leftCCT: Byte = 0
            var rightCCT: Byte = 0
            var dimmingLevel: Byte
            // Query and palette replies carry both colour bytes and the level. Power replies carry
            // only the level at index 3. Other commands, and devices whose type is not BATTEN,
            // change nothing.
            if (data!![2] == BATTEN_QUERY || data[2] == BATTEN_PALATTE) {
                if (smartDevice.deviceType == "BATTEN") {
                    val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)
                    dimmingLevel = data[5]
                    leftCCT = data[3]
                    rightCCT = data[4]
                    // If no batten row exists, the !! throws, the catch prints it and nothing is
                    // stored.
                    smartBatten!!.warmWhite = leftCCT
                    smartBatten.coolWhite = rightCCT
                    smartBatten.intensity = dimmingLevel
                    // Byte is signed, so 0x80 to 0xFF read as negative. intensity is always
                    // stored, but dimming is stored only for 0..99, so a level of 100 leaves
                    // dimming unchanged.
                    if (dimmingLevel >= 0 && 99 >= dimmingLevel) {
                        smartBatten.dimming = dimmingLevel
                    }
                    smartBatten.update()
                }
            } else if (data[2] == BATTEN_POWER_ON_OFF) {
                avgIntensity = data[3]
                if (smartDevice.deviceType == "BATTEN") {
                    val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)
                    smartBatten!!.intensity = avgIntensity
                    if (avgIntensity >= 0 && 99 >= avgIntensity) {
                        smartBatten.dimming = avgIntensity
                    }
                    smartBatten.update()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }
}
