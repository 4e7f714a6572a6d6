/*
 * Groups light and heavy DeviceConsumption lists with an optional previous total; loads defaults
 * to an empty list.
 */
package com.valbelix.lcon.models.usage

data class DeviceUsageSummary(
    val previousTotalConsumption: Long? = null,
    val lightLoads: List<DeviceConsumption>,
    val heavyLoads: List<DeviceConsumption>,
    val loads: List<Map<String, Any>> = arrayListOf()
)
