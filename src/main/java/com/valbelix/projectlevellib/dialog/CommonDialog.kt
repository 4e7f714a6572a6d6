/*
 * Builds and tracks the app's pop-up dialogs: a Bluetooth-or-Internet chooser, an enable-Bluetooth
 * prompt, and custom one- and two-button layouts. The dialogs are held in fields of a singleton
 * object, so later calls can close or query them. Each show method closes a still-showing dialog
 * in its own field before building a new one. One flow links the methods: picking Bluetooth in the
 * chooser runs showBTAlertDialog, which leads to isChannelConnected. That either starts the
 * listener's timer check or, in app mode 1 with no network, reopens the chooser. The custom
 * dialogs report button labels through CommonDialogListener or post AnimState events on the app
 * bus.
 */
package com.valbelix.projectlevellib.dialog

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valbelix.eventlib.AnimState
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.R
import com.valbelix.projectlevellib.util.PrefUtils
import com.valbelix.projectlevellib.util.ProjectAppUtils
import java.util.Locale

object CommonDialog {
    /**
     * Enable-Bluetooth prompt, written only by showBTAlertDialog and not consulted by
     * isDialogShowing or hideDialog.
     */
    private var btDialog: AlertDialog? = null
    /**
     * Chooser dialog; it is set to null when either chooser button completes or when hideDialog
     * closes it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * One field shared by all custom-layout dialogs, so opening any of them replaces whichever of
     * them is showing.
     */
    private var newDialog: Dialog? = null

    /**this function for dialog to take selection between BLE and Internet
     * param- activity - the activity the dialog is shown in
     * return - none*/
    fun dialogChooseBTorInternet(activity: Activity, dialogListener: CommonBTOrInternetDialogListener?, message: String) {
        // A previous chooser is closed only if it is still showing and the activity is alive;
        // otherwise its reference is simply overwritten below.
        if (alertDialog != null && !activity.isDestroyed) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertDialog!!.cancel()
                alertDialog = null
            }
        }
        val alert = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogue_view = inflater.inflate(R.layout.dialog_gateway_bluetooth, null)
        alert.setView(dialogue_view)
        alertDialog = alert.create()
        // The dialog is shown before the cancel flags and header text are applied, and those calls
        // then act on the live dialog.
        if (!alertDialog!!.isShowing && !activity.isDestroyed)
            alertDialog!!.show()
        alertDialog!!.setCancelable(false)
        alertDialog!!.setCanceledOnTouchOutside(false)
        val tvHeader = dialogue_view.findViewById<TextView>(R.id.tv_header)
        tvHeader.text = message

        val mBtnBluetooth = dialogue_view.findViewById<TextView>(R.id.btn_bluetooth)
        val mBtnInternet = dialogue_view.findViewById<TextView>(R.id.btn_internet)
        // Bluetooth path: prompt for or check Bluetooth, then notify the listener, then close the
        // chooser.
        mBtnBluetooth.setOnClickListener {
            showBTAlertDialog(activity, dialogListener)
            dialogListener?.onBleSelect()
            alertDialog!!.cancel()
            alertDialog = null
        }
        mBtnInternet.setOnClickListener {
            val isNwAvailable = ProjectAppUtils.isNetworkAvailable(activity)
            // Without a network the chooser stays open and only a toast appears, so the user can
            // choose again.
            if (!isNwAvailable) {
                ProjectAppUtils.toast(activity, "Please check/enable your Internet Connection & try again")
                return@setOnClickListener
            }

            dialogListener?.onInternetSelect()

            alertDialog!!.cancel()
            alertDialog = null
        }
    }

    /** This functionis for showing the warning dialog when BLE is not ON
     * @param activity activity
     * @param dialogListener CommonBTOrInternetDialogListener
     **/
    fun showBTAlertDialog(activity: Activity, dialogListener: CommonBTOrInternetDialogListener?) {
        // If Bluetooth is already on, go straight to the connection check
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With Bluetooth already on, no prompt is shown. A null dialogListener skips the
        // connection check, here and on the delayed path below.
        if (mBluetoothAdapter.isEnabled) {
            dialogListener?.let { isChannelConnected(activity, it) }
            return
        }
        if (btDialog != null && !activity.isDestroyed) {
            if (btDialog!!.isShowing) {
                btDialog!!.dismiss()
                btDialog!!.cancel()
                btDialog = null
            }
        }
        val alert = AlertDialog.Builder(activity)
        alert.setMessage(R.string.enable_bt)
        // If Bluetooth is still off, enabling is requested and the connection check runs after
        // 2000 ms. If the user turned it on meanwhile, the dialog is just cancelled.
        alert.setPositiveButton("Ok") { dialog, which ->
            if (!mBluetoothAdapter.isEnabled) {
                mBluetoothAdapter.enable()
                val handler = Handler()
                handler.postDelayed({
                    mBluetoothAdapter.enable()
                    mBluetoothAdapter.enable()
                    dialogListener?.let { isChannelConnected(activity, it) }
                }, 2000)
            } else {
                dialog.cancel()
            }
        }
        btDialog = alert.create()
        // Not cancelable by touch or back, so only the Ok button closes it.
        btDialog!!.setCanceledOnTouchOutside(false)
        btDialog!!.setCancelable(false)
        if (!activity.isDestroyed) {
            if (!btDialog!!.isShowing)
                btDialog!!.show()
        }

    }

    /**this function shows a dialog with a single button; "Enable Bluetooth"
     * turns Bluetooth on and closes the dialog, "OK" just closes it
     * @param :- activity:the calling activity object
     * */
    fun showDialogWithOneButton(activity: Activity, title: String, msg: String, buttonText: String) {
        // Any exception while building or showing is printed and swallowed, so the caller gets no
        // sign of failure.
        try {
            // The adapter is read here but only used when the Enable Bluetooth button is clicked.
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            if (newDialog != null) {
                if (newDialog!!.isShowing) {
                    newDialog!!.dismiss()
                    newDialog!!.cancel()
                    newDialog = null
                }
            }
            newDialog = Dialog(activity)
            // The identity check keeps the late dismiss callback of an older dialog from clearing
            // a newer dialog already stored in newDialog.
            newDialog!!.setOnDismissListener { if (newDialog === it) newDialog = null }
            val back = ColorDrawable(Color.TRANSPARENT)
            // Transparent window background inset by 55 pixels on every side, framing the
            // full-width layout set after show.
            val inset = InsetDrawable(back, 55)
            newDialog!!.window!!.setBackgroundDrawable(inset)
            // Android requires window features to be requested before setContentView.
            newDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            newDialog!!.setCancelable(false)
            newDialog!!.setCanceledOnTouchOutside(false)
            newDialog!!.setContentView(R.layout.layout_dialog_one_button)
            val tvTitle = newDialog!!.findViewById<TextView>(R.id.dialog_tv_title)
            val tvMessage = newDialog!!.findViewById<TextView>(R.id.dialog_tv_message)
            val tvButton = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button)
            tvTitle.text = title
            tvMessage.text = msg
            tvButton.text = buttonText
            newDialog!!.show()
            newDialog!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // The label is matched case-insensitively under the root locale, so "Enable Bluetooth"
            // or "ok" both match. Any other label gets no click handler here, and the button does
            // nothing unless the overload below sets one.
            when (buttonText.uppercase(Locale.ROOT)) {
                "ENABLE BLUETOOTH" -> tvButton.setOnClickListener {
                    if (!mBluetoothAdapter.isEnabled) {
                        mBluetoothAdapter.enable()
                        val handler = Handler()
                        handler.postDelayed({
                            mBluetoothAdapter.enable()
                            mBluetoothAdapter.enable()
                        }, 2000)
                        // The dialog closes at once; the delayed enable calls run after it is
                        // gone.
                        newDialog!!.cancel()
                    } else {
                        newDialog!!.cancel()
                    }
                }
                "OK" -> tvButton.setOnClickListener { newDialog!!.cancel() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The one-button dialog whose button closes it and reports its label to [listener]. */
    fun showDialogWithOneButton(activity: Activity, title: String, msg: String, buttonText: String, listener: CommonDialogListener) {
        showDialogWithOneButton(activity, title, msg, buttonText)
        // Setting a listener here replaces the one set above, including the Enable Bluetooth
        // behaviour, so the button only closes and reports. Safe calls cover the base call having
        // failed and left newDialog null.
        newDialog?.findViewById<TextView>(R.id.dialog_tv_button)?.setOnClickListener {
            // Cancelling before the callback lets the listener open another dialog into newDialog
            // without that new dialog being cancelled afterwards.
            newDialog?.cancel()
            listener.onPositiveClick(buttonText)
        }
    }

    /**this function is for showing dialog with two button retry and ok,
     * the retry button is hidden
     * @param :- activity:the calling activity object
     * @param :- title,msg:each of them setting the string value in
     * corresponding view present in dialog
     * */
    fun showDialogWithTwoButton(activity: Activity, title: String, msg: String) {
        if (newDialog != null) {
            if (newDialog!!.isShowing) {
                newDialog!!.dismiss()
                newDialog!!.cancel()
                newDialog = null
            }
        }
        // No dismiss listener is set here, so newDialog keeps pointing at the cancelled dialog
        // until replaced; isDialogShowing still reports it correctly through isShowing.
        newDialog = Dialog(activity)
        val back = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(back, 55)
        newDialog!!.window!!.setBackgroundDrawable(inset)
        newDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog!!.setCancelable(false)
        newDialog!!.setCanceledOnTouchOutside(false)
        newDialog!!.setContentView(R.layout.layout_dialog_two_button)
        val tvTitle = newDialog!!.findViewById<TextView>(R.id.dialog_tv_title)
        val tvMessage = newDialog!!.findViewById<TextView>(R.id.dialog_tv_message)
        val tvButton1 = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button1)
        // Retry is hidden, so only OK can be pressed, though Retry's handler below is still
        // attached.
        tvButton1.visibility = View.GONE
        val tvButton2 = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button2)
        tvTitle.text = title
        tvMessage.text = msg
        tvButton1.setText(R.string.retry)
        tvButton2.setText(R.string.ok)
        newDialog!!.show()
        newDialog!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Retry restarts the app's 30-second timer check and posts a sticky AnimState(true); a
        // null bus skips the post.
        tvButton1.setOnClickListener {
            val projectApp = activity.application as ProjectLevelApp
            projectApp.check30SecTimerNew()
            ProjectLevelApp.bus?.postSticky(AnimState(true))
            newDialog!!.cancel()
        }
        // OK posts a sticky AnimState(false) before closing.
        tvButton2.setOnClickListener {
            ProjectLevelApp.bus?.postSticky(AnimState(false))
            newDialog!!.cancel()
        }
    }

    /**
     * When Bluetooth is on, the listener's 30-second timer check runs. When it is off, the chooser
     * reopens only in app mode 1 with no network; for example, Bluetooth off in mode 2 does
     * nothing at all.
     */
    fun isChannelConnected(activity: Activity, dialogListener: CommonBTOrInternetDialogListener) {
        val s = ProjectAppUtils.isBluetoothEnabled()
        val isNwAvailable = ProjectAppUtils.isNetworkAvailable(activity)
        val pref = PrefUtils(activity)
        if (s) {
            dialogListener.check30secTimer()
        } else if (pref.appMode == 1 && !isNwAvailable) {
            dialogChooseBTorInternet(
                activity, dialogListener,
                "Choose your preference to connect to SmartSwitch"
            )
        }
    }

    /**
     * Closes only the chooser; the Bluetooth prompt and custom dialogs are left as they are.
     */
    fun hideDialog(activity: Activity) {
        if (alertDialog != null && !activity.isDestroyed) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertDialog!!.cancel()
                alertDialog = null
            }
        }
    }

    /**
     * True if the chooser or the current custom dialog is on screen; the Bluetooth prompt is not
     * checked.
     */
    fun isDialogShowing(): Boolean {
            if (alertDialog != null) {
                if (alertDialog!!.isShowing) {
                    return true
                }
            }
            if (newDialog != null) {
                if (newDialog!!.isShowing) {
                    return true
                }
            }
            return false
        }

    fun showDialogWithTwoButton(activity: Activity, title: String, msg: String, buttonLeft: String, buttonRight: String, listener: CommonDialogListener) {
        if (newDialog != null) {
            if (newDialog!!.isShowing) {
                newDialog!!.dismiss()
                newDialog!!.cancel()
                newDialog = null
            }
        }
        newDialog = Dialog(activity)
        val back = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(back, 55)
        newDialog?.window?.setBackgroundDrawable(inset)
        newDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog?.setCancelable(false)
        newDialog?.setCanceledOnTouchOutside(false)
        newDialog?.setContentView(R.layout.layout_dialog_two_button)
        val tvTitle = newDialog!!.findViewById<TextView>(R.id.dialog_tv_title)
        val tvMessage = newDialog!!.findViewById<TextView>(R.id.dialog_tv_message)
        val tvButton1 = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button1)
        val tvButton2 = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button2)
        // With an empty title the title view is hidden and the message gets new WRAP_CONTENT
        // params with pixel margins 32, 32, 32, 8. These replace any params from the layout. Each
        // call inflates a fresh layout, so the else branch needs no reset.
        if (title.isEmpty()) {
            tvTitle.visibility = View.GONE
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            param.setMargins(32, 32, 32, 8)
            tvMessage.layoutParams = param
        } else {
            tvTitle.visibility = View.VISIBLE
        }
        tvTitle.text = title
        tvMessage.text = msg
        tvButton1.text = buttonLeft
        tvButton2.text = buttonRight
        // While the activity is finishing the dialog is built but not shown; it is still stored in
        // newDialog and its handlers are still set.
        if (!activity.isFinishing) {
            newDialog?.show()
            val window: Window? = newDialog?.window
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        // Left button reports its label through onPositiveClick, right through onNegativeClick;
        // each cancels the dialog first, for the same reason as the one-button overload.
        tvButton1.setOnClickListener {
            newDialog?.cancel()
            listener.onPositiveClick(buttonLeft)
        }
        tvButton2.setOnClickListener {
            newDialog?.cancel()
            listener.onNegativeClick(buttonRight)
        }
    }
}
