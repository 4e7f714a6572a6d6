/*
 * Labels chart values as rounded whole numbers and hides zero, so 2.6 gives "3" and 0 gives "".
 */
package com.valbelix.lcon.utils

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class CustomGraphValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = if (value == 0F) "" else value.roundToInt().toString()
}
