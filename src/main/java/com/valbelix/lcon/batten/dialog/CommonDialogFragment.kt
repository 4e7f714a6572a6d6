/*
 * Shows a confirmation dialog with the reset message and reset and cancel buttons, and passes the
 * pressed button to an optional listener along with an object stored beforehand. Callers must call
 * setInputObj before a button is pressed, or reading the lateinit field throws.
 */
package com.valbelix.lcon.batten.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.valbelix.lcon.batten.R

class CommonDialogFragment : DialogFragment() {

    private var dialogListener: DialogListener? = null

    private lateinit var any: Any

    fun setDialogListener(dialogListener: DialogListener?) {
        this.dialogListener = dialogListener
    }

    fun setInputObj(any: Any) {
        this.any = any
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(R.string.dialog_reset)
                    .setPositiveButton(R.string.reset
                    ) { _, _ -> dialogListener?.onPositive(any) }
                    .setNegativeButton(R.string.cancel) { _, _ -> dialogListener?.onNegative(any) }

            return builder.create()
        }

        // Reached only when the fragment is not attached to an activity.
        throw IllegalStateException("Activity cannot be null")
    }
}
