package com.valbelix.projectlevellib.dialog

/**
 * Buttons of CommonDialog.showDialogWithTwoButton: the left one reports onPositiveClick, the
 * right one onNegativeClick, each with its own label.
 */
interface CommonDialogListener {
    fun onPositiveClick(buttonLeft: String)
    fun onNegativeClick(buttonRight: String)
}
