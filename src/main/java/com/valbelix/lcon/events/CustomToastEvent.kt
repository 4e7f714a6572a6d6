/*
 * Holds a mutable toast message together with the ConnectionTypeEnum it concerns.
 */
package com.valbelix.lcon.events

import com.valbelix.lcon.enums.ConnectionTypeEnum

data class CustomToastEvent(
    var message: String,
    var connectionType: ConnectionTypeEnum
)
