/*
 * Declares what a smart-load presenter asks of its screen: listing loads, progress and errors,
 * navigation, dialogs, channel state and white colour lookup.
 */
package com.valbelix.lcon.smartloads

import android.app.Activity
import android.widget.SeekBar
import android.widget.TextView
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener
import com.valbelix.scanner.base.Presenter

interface SmartLoadView : Presenter.View {
    fun loadSmartLoads(smartLoads: List<*>?)
    fun navigateToControlScreen(any: Any)
    fun getActivityData(): Activity
    fun showProgress()
    fun hideProgress()
    fun showError(msg: String)
    fun showStatus()
    fun isChannelReady(): Boolean
    fun getCommonDialogListener(): CommonBTOrInternetDialogListener
    fun getWhitePaletteColor(warmWhite: Int?, coldWhite: Int?): Int

    /**
     * The body is empty by default, so an implementer overrides it only if it reacts to seek bar
     * changes.
     */
    fun onProgressChanged(seekBar: SeekBar, tvProgress: TextView, progress: Int) {

    }
    fun renameSmartDevice(any: Any, position: Int)
    fun resetDevice(any: Any, position: Int)
}
