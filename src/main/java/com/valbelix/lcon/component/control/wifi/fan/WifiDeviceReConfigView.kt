/*
 * Contract the reconfigure presenter uses to read screen origin, device id and activity, and to
 * show toasts.
 */
package com.valbelix.lcon.component.control.wifi.fan

import android.app.Activity
import com.valbelix.lcon.base.Presenter

interface WifiDeviceReConfigView: Presenter.View {

    fun getFromScreen(): String
    fun getContext(): Activity
    fun getDeviceMetaUid(): String
    fun showToast(msg: String)

}
