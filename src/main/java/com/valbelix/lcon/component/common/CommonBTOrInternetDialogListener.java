/*
 * Callbacks that CommonDialog fires when the user picks Bluetooth or Internet, or when Bluetooth
 * is found on and the timer check should start.
 */
package com.valbelix.lcon.component.common;

public interface CommonBTOrInternetDialogListener {
     void check30secTimer();
     void onBleSelect();
     void onInternetSelect();

}
