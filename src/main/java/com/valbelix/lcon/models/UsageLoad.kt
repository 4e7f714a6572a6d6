/*
 * Describes one load's consumption, with its device, floor and room names and uids and a series of
 * Value points. It is Serializable, and so is Value, so both can be written with Java
 * serialization.
 */
package com.valbelix.lcon.models

import java.io.Serializable

class UsageLoad : Serializable {
    var avg: String? = null
    var color: Int? = null
    var consumption: String? = null
    var deviceName: String? = null
    var deviceUid: String? = null
    var floorName: String? = null
    var floorUid: String? = null
    var roomName: String? = null
    var roomUid: String? = null
    var title: String? = null
    var units: String? = null
    var values: List<Value>? = null
}
