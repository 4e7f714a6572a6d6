/*
 * Returns a new random version-4 UUID as its 36-character hyphenated string.
 */
package com.valbelix.lcon.utils

import java.util.UUID

class UIDUtil {
    companion object {
        fun generate(): String {
            val uuid = UUID.randomUUID()
            return uuid.toString()
        }
    }
}
