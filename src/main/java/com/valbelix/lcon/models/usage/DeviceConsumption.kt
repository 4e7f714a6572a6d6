/*
 * Mutable pair of a nullable usage sum and usage time, both null by default.
 */
package com.valbelix.lcon.models.usage

data class DeviceConsumption(
    var usageSum: Long? = null,
    var usageTime: Int? = null
)
