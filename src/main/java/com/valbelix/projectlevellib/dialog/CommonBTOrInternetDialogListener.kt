/*
 * Callbacks an implementer receives for internet or BLE selection and a timer check.
 */
package com.valbelix.projectlevellib.dialog

interface CommonBTOrInternetDialogListener {
    fun onInternetSelect()
    fun onBleSelect()
    fun check30secTimer()
}
