/*
 * Holds the shared key string "place_uid" in a companion object.
 */
package com.valbelix.lcon.batten.utils

class Constants {
    companion object {
        val PLACE_UID="place_uid"
    }
}
