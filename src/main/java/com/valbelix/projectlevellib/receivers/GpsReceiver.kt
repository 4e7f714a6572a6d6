/*
 * Listens for location provider change broadcasts and, when Bluetooth is on and the GPS provider
 * is enabled, posts a BT_ON state event on the app's shared bus.
 */
package com.valbelix.projectlevellib.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.util.ProjectAppUtils

/**
 * Receives GPS provider changes and posts the BT ON status when Bluetooth and GPS are enabled.
 */

class GpsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // matches() requires the whole action to match the pattern, where each dot matches any
        // character; a null intent or action makes the !! throw.
        val checkLocationEnabled =
            intent?.action?.matches("android.location.PROVIDERS_CHANGED".toRegex())!!
        if (checkLocationEnabled) {
            val isEnabled = ProjectAppUtils.isBluetoothEnabled()
            if (isEnabled) {
                // A null context gives a null manager, which leaves isBTEnabled null and makes the
                // !! below throw.
                val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                val isBTEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // Despite its name, isBTEnabled holds the GPS provider state.
                if (isBTEnabled!!) {
                    ProjectLevelApp.bus!!.post(
                        BtStateEvent(
                            BtStateEvent.StateEvent.BT_ON
                        )
                    )
                }
            }
        }
    }
}
