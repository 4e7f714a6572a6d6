/*
 * Builds and parses the byte frames exchanged with mesh fans. Outgoing frames begin with
 * FAN_START_BYTE, carry their own length at index 1 and a command code at index 2. Most of them
 * end with an XOR checksum set by calculateCRCAndAddAtIndex before DataModel.sendData sends them.
 * Incoming frames are matched on the same command codes, and the reported speed is written to the
 * fan's SmartFanTable row. Device reset goes through ConfigModel or Association, depending on
 * whether the device has a batten UUID.
 */
package com.valbelix.lcon.fan.contorl

import android.os.Bundle
import android.util.Log
import com.calterex.ixteno.MeshService
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.scanner.api.Association
import com.valbelix.scanner.api.ConfigModel
import com.valbelix.scanner.api.DataModel
import com.valbelix.scanner.utils.ApplicationUtils
import java.util.Arrays
import kotlin.experimental.xor

object FanControlUtils {

    val POWER_ON = 1

    val POWER_OFF = 0

    val FAN_ON = 0x00.toByte()
    val FAN_OFF = 0x64.toByte()

    private val FAN_START_BYTE = 0xa5.toByte()
    val FAN_PALATTE = 0x02.toByte()

    val FAN_POWER_ON_OFF = 0x01.toByte()

    val FAN_QUERY = 0x04.toByte()

    private fun calculateCRCAndAddAtIndex(
        data: ByteArray,
        startingIndex: Int,
        endingIndex: Int,
        crcIndex: Int
    ):
            ByteArray {
        // XORs every byte from startingIndex to endingIndex inclusive and writes the result at
        // crcIndex, changing the passed array in place and returning that same array. For the
        // power-on frame A5 06 01 64 00, the steps are A5^06=A3, then ^01=A2, then ^64=C6, then
        // ^00=C6, so the last byte becomes C6.
        var crc: Byte = 0x00
        for (i in startingIndex..endingIndex) {
            crc = (crc xor data[i])
        }
        data[crcIndex] = crc
        return data
    }

    fun powerAction(action: Int, deviceId: Int) {
        // Only POWER_ON sends 0x64 (100); any other action value sends 0x00.
        val brightNessLevel: Byte = if (action == POWER_ON) 0x64 else 0x00

        val powerOnOff = byteArrayOf(
            FAN_START_BYTE,
            6,
            FAN_POWER_ON_OFF,
            brightNessLevel, 0x00, 0x00
        )

        // The checksum covers every byte except the last one, which receives it.
        val powerOnOffNew = calculateCRCAndAddAtIndex(powerOnOff, 0, powerOnOff.size - 2, powerOnOff.size - 1)

        DataModel.sendData(deviceId, powerOnOffNew, false)
    }

    fun resetSmartDevice(deviceId: Int) {

        val info = byteArrayOf(
            FAN_START_BYTE,
            0x05,
            0x07, 0xa6.toByte(), 0x00
        )
        val infoNew = calculateCRCAndAddAtIndex(info, 0, info.size - 2, info.size - 1)

        DataModel.sendData(deviceId, infoNew, false)
    }

    fun processReceivedData(bundle: Bundle?, placeUid: String?) {

        // Expects the sender id under DeviceIdSrc and the frame bytes under DatagramOctets.
        val deviceId = bundle!!.getInt("DeviceIdSrc")
        val receivedData = bundle.getByteArray("DatagramOctets")
        try {
            // Frames that do not begin with FAN_START_BYTE are ignored; an empty array throws here
            // and is caught below.
            if (receivedData == null || receivedData[0] != FAN_START_BYTE)
                return

            Log.d(
                "processReceivedData:",
                Integer.toHexString(deviceId) + ":" + Arrays.toString(receivedData) + ":" + ApplicationUtils.bytesToHexString(
                    receivedData
                )
            )

            val smartLoad = SmartDeviceTable.findByDeviceId(placeUid, deviceId)

            // The command code at index 2 decides where the speed is read: index 5 for query and
            // palette replies, and index 3 for power replies.
            when (receivedData[2]) {

                FAN_QUERY, FAN_PALATTE -> {
                    if (smartLoad.deviceType == "FAN") {
                        val fan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
                        val speed = receivedData[5]

                        // Byte is signed, so reported values above 0x7F are stored as negative
                        // numbers and fail the 1..100 check below.
                        fan!!.speed = speed.toInt()

                        // Check if the fan speed is currently above zero (indicating it is turned on) and set the user-set speed
                        // if it falls within the allowed range, which is between 1 and 100.

                        if (speed in 1..100) {
                            fan.userSetSpeed = speed.toInt()
                        }
                        // Writes both speed fields back to the table row.
                        fan.update()
                    }
                }

                FAN_POWER_ON_OFF -> {
                    val s = receivedData[3]

                    if (smartLoad.deviceType == "FAN") {
                        val fan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
                        val speed = receivedData[3]

                        fan!!.speed = speed.toInt()

                        // Check if the fan speed is currently above zero (indicating it is turned on) and set the user-set speed
                        // if it falls within the allowed range, which is between 1 and 100.

                        if (speed in 1..100) {
                            fan.userSetSpeed = speed.toInt()
                        }
                        fan.update()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a short frame or a missing fan row, is only printed and the
            // frame is dropped.
            e.printStackTrace()
        }
    }

    fun resetDevice(smartDevice: SmartDevice) {
        // Devices with a batten UUID are reset by the 64-bit hash derived from it; the others are
        // reset by device id and dmKey only.
        if (smartDevice.uuidBatten != null) {
            ConfigModel.resetDevice(
                smartDevice.deviceId, MeshService.getDeviceHash64FromUuid(
                    smartDevice.getUuidBatten()
                ), smartDevice.dmKey
            )
        } else {
            Association.resetDevice(smartDevice.deviceId, smartDevice.dmKey)
        }
    }

    fun getCurrentStatus(smartLoads: List<Any>) {
        for (smartDevice in smartLoads) {
            val info = byteArrayOf(
                FAN_START_BYTE,
                4,
                FAN_QUERY, 0x00
            )
            // Entries that are not SmartFan are skipped.
            if (smartDevice is SmartFan)
                DataModel.sendData(smartDevice.deviceId, info, false)
        }
    }


    fun onPaletteTouch(progress: Float, deviceId: Int) {
        // Byte 3 carries 255 minus progress and byte 4 carries progress, each truncated to an Int
        // and then cut to its low 8 bits; progress 100.0 gives 0x9B and 0x64.
        val palette = byteArrayOf(
            FAN_START_BYTE,
            8,
            FAN_PALATTE,
            (255 - progress).toInt().toByte(), progress.toInt().toByte(), 0x00, 0x00,
            0x00
        )

        val paletteNew = calculateCRCAndAddAtIndex(palette, 0, palette.size - 2, palette.size - 1)
        DataModel.sendData(deviceId, paletteNew, false)
    }

    fun onSpeedChange(progress: Byte, deviceId: Int) {
        // Uses the same frame layout as powerAction but with the caller's speed byte, so
        // powerAction's on and off match speeds 100 and 0.
        val palette = byteArrayOf(
            FAN_START_BYTE,
            6,
            FAN_POWER_ON_OFF, progress, 0x00, 0x00
        )

        val paletteNew = calculateCRCAndAddAtIndex(palette, 0, palette.size - 2, palette.size - 1)
        DataModel.sendData(deviceId, paletteNew, false)
    }


}
