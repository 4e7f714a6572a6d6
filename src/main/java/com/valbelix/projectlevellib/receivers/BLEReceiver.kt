package com.valbelix.projectlevellib.receivers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.projectlevellib.ProjectLevelApp

/**
 * Registered for BluetoothAdapter.ACTION_STATE_CHANGED by the control screens: posts BT_ON when
 * the adapter is on and BT_OFF when it is off.
 */
class BLEReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> ProjectLevelApp.bus?.post(BtStateEvent(BtStateEvent.StateEvent.BT_ON))
            BluetoothAdapter.STATE_OFF -> ProjectLevelApp.bus?.post(BtStateEvent(BtStateEvent.StateEvent.BT_OFF))
        }
    }
}
