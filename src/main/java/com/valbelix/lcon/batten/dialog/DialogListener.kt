/*
 * Callbacks through which the dialogs report a pressed button, with their stored object.
 */
package com.valbelix.lcon.batten.dialog

interface DialogListener{
    fun onPositive(any: Any?)
    fun onNegative(any: Any?)
    fun onRename(name: String, any: Any?)
}
