/*
 * Small Android helpers: hex formatting of bytes, Bluetooth and network checks, blocking window
 * touches, toasts, and two app-mode reads built on PrefUtils and the app's ProjectLevelApp
 * instance. Each preference reader creates a new PrefUtils per call.
 */
package com.valbelix.projectlevellib.util

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.view.WindowManager
import android.widget.Toast
import com.valbelix.projectlevellib.ProjectLevelApp
import kotlin.experimental.and

object ProjectAppUtils {

    fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xff as a byte leaves b unchanged, and %02x prints a negative Byte as
            // its unsigned value, so -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b and 0xff.toByte()))
        }
        return sb.toString()
    }

    fun isBluetoothEnabled(): Boolean {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device without Bluetooth gives a null adapter, which reads as false.
        return mBluetoothAdapter?.isEnabled == true
    }

    fun disableUserInteraction(activity: Activity) {
        // Touches are ignored until enableUserInteraction clears the same flag, so the two calls
        // must be paired.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun enableUserInteraction(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun getAppMode(activity: Activity): Int {
        val prefUtils = PrefUtils(activity)
        return prefUtils.appMode
    }

    fun isGwModeOrProcessing(activity: Activity): Boolean {
        val prefUtils = PrefUtils(activity)
        // The cast throws ClassCastException if the Application is not a ProjectLevelApp.
        val currentState = (activity.application as ProjectLevelApp).currentState
        val gatewayMode = prefUtils.isGatewayMode
        return currentState == 3 || gatewayMode
    }

    fun toast(activity: Activity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    fun isNetworkAvailable(activity: Activity): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network or it reports not connected.
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }
}
