/*
 * Lists the two connection kinds, BLE and WIFI, with no attached values.
 */
package com.valbelix.lcon.enums

enum class ConnectionTypeEnum {
    BLE,WIFI
}
