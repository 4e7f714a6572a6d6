/*
 * Callback contract of three no-argument, no-result methods that an implementing listener must
 * supply.
 */
package com.valbelix.scanner.interfaces

interface CommonBTOrInternetDialogListener {
    fun onBleSelect()
    fun onInternetSelect()
    fun check30secTimer()
}
