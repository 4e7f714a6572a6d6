/*
 * Attaches a list of DeviceConsumption entries to optional floor, room and device identifiers and
 * names, which are all null unless set.
 */
package com.valbelix.lcon.models.usage

data class ScreenWiseUsageSummary(
    var floorUid: String? = null,
    var floorName: String? = null,
    var roomUid: String? = null,
    var roomName: String? = null,
    var deviceUid: String? = null,
    var deviceName: String? = null,
    val loads: List<DeviceConsumption>
)
