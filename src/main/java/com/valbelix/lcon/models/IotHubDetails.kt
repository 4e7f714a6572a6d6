/*
 * Holds the IoT hub device id and hub name, plus two keys.
 */
package com.valbelix.lcon.models

data class IotHubDetails(
        var deviceid: String? = "",
        var primarykey: String? = "",
        var hubname: String? = "",
        var secondarykey: String? = ""
)
