/*
 * Event object carrying a device type, and the enum holds only SMART_BATTEN.
 */
package com.valbelix.lcon.batten.events

class UpdateUI(var what: SmartDeviceType) {

    enum class SmartDeviceType {
        SMART_BATTEN
    }
}
