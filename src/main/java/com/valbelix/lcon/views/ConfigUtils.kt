package com.valbelix.lcon.views

/**
 * Shared screen settings; the shared instance is the Config object, so both names read the same
 * flags.
 */
object ConfigUtils {
    @JvmStatic
    fun getSharedInstance(): Config = Config

    @JvmStatic
    fun getScreenWidth(): Int = Config.getScreenWidth()
}
