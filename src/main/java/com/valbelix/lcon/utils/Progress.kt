/*
 * Builds a dialog from progress_layout once, at construction, filling in the title and message
 * text. show, hide and isShowing all act on that one dialog. setTitle replaces the title text
 * later.
 */
package com.valbelix.lcon.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.valbelix.lcon.R

class Progress(context: Context, title:String="",message:String="",cancelable:Boolean=false) {
    private lateinit var builder: AlertDialog.Builder
    private lateinit var dialog: Dialog
    private var v: View? = null

    init {

        val li: LayoutInflater =
            LayoutInflater.from(context)
        v = li.inflate(R.layout.progress_layout, null)
        var tv: TextView? = v?.findViewById(R.id.title)
        // The title stays hidden unless a non-empty title is passed here. setTitle changes only
        // the text, never the visibility, so a title set later on a dialog built without one stays
        // invisible.
        tv?.visibility=View.GONE
        if (!TextUtils.isEmpty(title)){
            tv?.text=title
            tv?.visibility=View.VISIBLE
        }
        tv=v?.findViewById(R.id.message)
        tv?.text=message
        builder = AlertDialog.Builder(context)
        builder.setView(v)
        dialog = builder.create()
        // cancelable defaults to false, so the back key cannot dismiss the dialog and only hide
        // closes it.
        dialog.setCancelable(cancelable)


    }
    fun setTitle(title:String){
         val tv: TextView?=v?.findViewById(R.id.title)
         tv?.text=title
    }
    fun show() {
        dialog.show()
    }

    fun hide() {
        // The dialog is dismissed only while it is showing, so calling hide again, or before show,
        // does nothing.
        if (dialog.isShowing){
            dialog.dismiss()
        }

    }

    fun isShowing():Boolean{
        return dialog.isShowing
    }
}
