/*
 * Groups a header title, a consumption percentage, a comparison flag and a list of loads.
 */
package com.valbelix.lcon.models

data class Usage(var headerTitle: String? = null, var consumptionPercentage: String? = null, var isGreaterToPrevious: Boolean = false,
                 var loads: List<UsageLoad>? = null)
