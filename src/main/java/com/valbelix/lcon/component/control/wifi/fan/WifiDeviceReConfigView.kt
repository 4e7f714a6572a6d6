package com.valbelix.lcon.component.control.wifi.fan

import android.app.Activity
import com.valbelix.lcon.base.Presenter

interface WifiDeviceReConfigView: Presenter.View {

    fun getFromScreen(): String
    fun getContext(): Activity
    /**
     * Declared nullable, but the activity never returns null.
     */
    fun getDeviceMetaUid(): String?
    fun showToast(msg: String)

}
