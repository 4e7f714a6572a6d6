/*
 * Process-wide mutable settings held in a singleton; ProgressDrawable reads NUM_RECT to split its
 * width into bar slots, and getScreenWidth reports the whole display width in pixels.
 */
package com.valbelix.lcon.views

import android.content.Context
import android.content.res.Resources

object Config {
    private var _instance: Config? = null

    var applicationContext: Context? = null

    var isEditable = false

    var isFromMusic = false

    var isLargeWidthPhone = false

    var DP_1080_SCREEN_WIDTH = 790

    var NUM_RECT = 50

    /**
     * Get the Screen Width
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
