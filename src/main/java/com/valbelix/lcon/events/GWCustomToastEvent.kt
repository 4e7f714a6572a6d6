/*
 * Carries one mutable message string; unlike CustomToastEvent, it has no connection type.
 */
package com.valbelix.lcon.events

data class GWCustomToastEvent(
    var message: String
)
