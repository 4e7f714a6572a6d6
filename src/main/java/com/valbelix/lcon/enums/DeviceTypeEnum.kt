/*
 * Device kinds each carry a string value; WIFI_FAN maps to "WIFIFAN", not its constant name.
 */
package com.valbelix.lcon.enums

enum class DeviceTypeEnum(val value : String) {
    LIGHT("LIGHT"),
    FAN("FAN"),
    BATTEN("BATTEN"),
    SWITCH("SWITCH"),
    GATEWAY("GATEWAY"),
    WIFI_FAN("WIFIFAN");
}
