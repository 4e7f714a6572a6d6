/*
 * Shows a dialog holding a text field from the dialog_rename layout. The rename button hands the
 * typed text and the stored object to onRename, and cancel cancels the dialog and calls
 * onNegative. With no listener set, both buttons just close the dialog.
 */
package com.valbelix.lcon.batten.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.valbelix.lcon.batten.R

/**
 * Edit box starts with the current name. setInputObj must be called before a button is pressed.
 * The default name gives the no-argument constructor the system re-creates the dialog with.
 */
@SuppressLint("ValidFragment")
class RenameDialogFragment(var name : String = "") : DialogFragment() {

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

            // Inside the let block the activity is already non-null, so the !! cannot throw here.
            val inflater = activity!!.layoutInflater
            val view = inflater.inflate(R.layout.dialog_rename, null)
            val etRename = view.findViewById<EditText>(R.id.et_rename)
            etRename.setText(name)
            builder
                    .setView(view)
                    .setPositiveButton(R.string.rename
                    ) { _, _ ->
                        val text = etRename.text.toString()
                        // The text is read at click time, so edits made after opening are passed
                        // on, and an empty field gives an empty string.
                        dialogListener?.onRename(text, any)
                    }
                    .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                        dialog?.cancel()
                        // The dialog used just above is the fragment's own dialog property,
                        // because the local val is declared only after this lambda.
                        dialogListener?.onNegative(any)
                    })

            val dialog = builder.create()
            // Back presses and outside touches are ignored, so the user has to leave through one
            // of the buttons, and each button reports to the listener.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        throw IllegalStateException("Activity cannot be null")
    }
}
