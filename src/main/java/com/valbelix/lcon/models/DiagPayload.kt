/*
 * Holds diagnostic fields, each nullable, so a missing value stays null.
 */
package com.valbelix.lcon.models

class DiagPayload {
    var BAS: Int? = null
    var BLEFWV: String ?= null
    var GWOOS: Int ?= null
    var MP: Int ?= null
    var US: Int ?= null
}
