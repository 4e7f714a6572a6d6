/*
 * Maps entity kinds to camel-case string values, for example SMART_GATEWAY to "SmartGateway".
 */
package com.valbelix.lcon.enums

enum class EntityTypeEnum(val value : String) {
    SMART_DEVICE("SmartDevice"),
    DEVICE("Device"),
    WIFI_FAN("WifiFan"),
    SMART_GATEWAY("SmartGateway"),
}
