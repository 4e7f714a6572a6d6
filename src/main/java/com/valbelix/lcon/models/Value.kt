/*
 * Holds one point with an integer x and a float y, both nullable, and is Serializable.
 */
package com.valbelix.lcon.models

import java.io.Serializable

class Value : Serializable {
    var x: Int? = null
    var y: Float? = null

}
