/*
 * Turns raw frames from lighting and fan devices into database updates, and sends status queries
 * to them. Outgoing queries are built by getCurrentStatusOfSmartLoad. Incoming frames go to
 * processReceivedData, which looks up the SmartDevice row, checks whether the frame means a reset,
 * and then copies the status bytes into the batten or fan table record. A reset marks both the
 * type-specific record and the SmartDevice row inactive through resetDevice. Reset detection for
 * non-batten devices depends on resetDeviceId and resetStartTime being set before the reply
 * arrives.
 */
package com.valbelix.lcon

import android.os.Bundle
import android.util.Log

import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.lcon.batten.events.ProgressUpdate
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.fan.contorl.FanControlUtils
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.scanner.api.DataModel
import com.valbelix.scanner.utils.ApplicationUtils

import java.util.Arrays

import org.greenrobot.eventbus.EventBus

object ControlUtils {
    private val START_BYTE: Byte = 0xA5.toByte()
    val PALATTE: Byte = 0x02
    val QUERY: Byte = 0x04
    val POWER_ON_OFF: Byte = 0x01
    /**
     * A pending reset target. -1 means none, and it is cleared after any frame that starts with
     * START_BYTE.
     */
    var resetDeviceId: Int = -1
    /**
     * Time in milliseconds when the pending reset began. Non-batten devices must reply within 3000
     * ms of it for the reset to count.
     */
    var resetStartTime: Long = 0

    fun getCurrentStatus(smartLoads: List<Any>) {
        smartLoads.forEach {
            getCurrentStatusOfSmartLoad(it)
        }
    }

    /**
     * Only SmartBatten and SmartFan receive the query. Any other object in the list is skipped
     * without error.
     */
    fun getCurrentStatusOfSmartLoad(it: Any) {
        val data = byteArrayOf(START_BYTE, 0x04, QUERY, 0x00)
        if (it is SmartBatten) {
            DataModel.sendData(it.deviceId, data, false)
        }
        if (it is SmartFan) {
            DataModel.sendData(it.deviceId, data, false)
        }
    }

    fun processReceivedData(data: Bundle?, placeUid: String?) {

        // The !! sits outside the try block, so a null Bundle is not caught by the handler below.
        val deviceId = data!!.getInt("DeviceIdSrc")
        val eventData = data.getByteArray("DatagramOctets")

        // Short frames cause index errors, and a missing table record fails at a !!. Both are
        // caught below and only printed, so the frame is dropped.
        try {
            if (eventData != null) {
                if (eventData[0] == START_BYTE) {
                    // Here check for RESET Packet

                    val smartDevice = SmartDeviceTable.findByDeviceId(placeUid, deviceId)
                    // Battens report a reset inside the frame itself, through bytes 2 and 3. Other
                    // devices are matched against the pending reset set elsewhere.
                    if (smartDevice.deviceType == "BATTEN") {
                        val statusByte = eventData[2]
                        val resetByte = eventData[3]
                        // After a batten reset, this branch does not return. Execution continues
                        // to the status handling below with the same frame.
                        if (statusByte == 0x07.toByte() && resetByte == 0xA6.toByte()) {
                            resetDevice(smartDevice)
                            EventBus.getDefault().post(ProgressUpdate(0))
                            resetDeviceId = -1
                            resetStartTime = 0
                        }
                    } else {
                        if (deviceId == resetDeviceId) {
                            // Example: with resetStartTime at 10000 ms, a reply at 12500 gives
                            // 2500, which is within 3000, so the fan is reset. A reply at 13500
                            // only clears the pending state.
                            if (System.currentTimeMillis() - resetStartTime <= 3000) {
                                resetDevice(smartDevice)
                                EventBus.getDefault().post(ProgressUpdate(0))
                                resetDeviceId = -1
                                resetStartTime = 0
                                return
                            }
                        }
                    }
                    // Any frame that does not complete a reset consumes the pending reset, so only
                    // the next frame can match it.
                    resetDeviceId = -1
                    resetStartTime = 0

                    Log.d(
                        "processReceivedData:",
                        Integer.toHexString(deviceId) + ":" + Arrays.toString(eventData) + ":" + ApplicationUtils.bytesToHexString(
                            eventData
                        )
                    )

                    // Byte 2 selects the command. Query and palette replies share one layout: byte
                    // 3 is warm white, byte 4 is cool white and byte 5 is dimming or speed.
                    if (eventData[2] == QUERY || eventData[2] == PALATTE) {
                        // Query OR PALATTE Response

                        if (smartDevice.deviceType == "BATTEN") {
                            val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)

                            val dimming = eventData[5]
                            val warmWhite = eventData[3]
                            val coolWhite = eventData[4]

                            smartBatten!!.warmWhite = warmWhite
                            smartBatten.coolWhite = coolWhite
                            smartBatten.intensity = dimming

                            // Kotlin bytes are signed, so 0x32 (50) is stored as dimming, while
                            // 0xC8 reads as -56 and only reaches intensity.
                            if (dimming >= 0 && 99 >= dimming) {
                                smartBatten.dimming = dimming
                            }
                            smartBatten.update()
                        } else if (smartDevice.deviceType == "FAN") {
                            val smartFan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
                            val dimming = eventData[5]

                            smartFan!!.speed = dimming.toInt()
                            // Speed is always overwritten. userSetSpeed changes only for 1 to 100,
                            // so a speed of 0 keeps the last user speed.
                            if (dimming >= 1 && 100 >= dimming) {
                                smartFan.userSetSpeed = dimming.toInt()
                            }
                            smartFan.update()
                        }

                    } else if (eventData[2] == POWER_ON_OFF) {
                        // Power On/Off

                        val speedOrIntensity = eventData[3]
                        if (smartDevice.deviceType == "BATTEN") {
                            val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)
                            smartBatten!!.intensity = speedOrIntensity

                            if (speedOrIntensity >= 0 && 99 >= speedOrIntensity) {
                                smartBatten.dimming = speedOrIntensity
                            }
                            smartBatten.update()
                        } else if (smartDevice.deviceType == "FAN") {
                            val smartFan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
                            val dimming = speedOrIntensity
                            smartFan!!.speed = dimming.toInt()
                            if (dimming >= 1 && 100 >= dimming) {
                                smartFan.userSetSpeed = dimming.toInt()
                            }
                            smartFan.update()
                        }

                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the device inactive in two places: its batten or fan record, and the SmartDevice row
     * found by smartDeviceUid. Fans also go through FanControlUtils.resetSmartDevice first.
     */
    private fun resetDevice(smartDevice: SmartDevice) {
        val deviceId = smartDevice.deviceId
        val placeUid = smartDevice.placeUid
        if (smartDevice.deviceType == "BATTEN") {
            val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)

            smartBatten!!.active = 0
            smartBatten.update()

            val smartDeviceNew = SmartDeviceTable.findByUid(smartBatten.smartDeviceUid)
            smartDeviceNew.active = 0
            smartDeviceNew.update()
        } else if (smartDevice.deviceType == "FAN") {
            FanControlUtils.resetSmartDevice(deviceId)
            val smartFan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
            smartFan!!.active = 0
            smartFan.update()

            val smartDeviceNew = SmartDeviceTable.findByUid(smartFan.smartDeviceUid)
            smartDeviceNew.active = 0
            smartDeviceNew.update()
        }
    }

}
