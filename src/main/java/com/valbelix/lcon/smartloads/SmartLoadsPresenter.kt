/*
 * Collects the smart battens, smart fans and Wi-Fi fans stored for a place and passes them to the
 * attached view, and starts a device reset. When mesh is available the reset goes out directly;
 * otherwise the user gets a toast or a mode and status dialog. attachView must be called with a
 * non-null view before loadSmartDevices, which dereferences it with !!.
 */
package com.valbelix.lcon.smartloads

import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.datamodellib.tables.WifiFanTable
import com.valbelix.lcon.ControlUtils
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.BattenControlUtils
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.util.ProjectAppUtils
import com.valbelix.scanner.base.Presenter
import com.valbelix.scanner.utils.ApplicationUtils

class SmartLoadsPresenter : Presenter<SmartLoadView> {
    /**
     * Set only by attachView and null until then.
     */
    private var view: SmartLoadView? = null
    override fun onCreate() = TODO("not implemented")

    override fun onStart() = TODO("not implemented")
    override fun onStop() = TODO("not implemented")
    override fun onPause() = TODO("not implemented")
    override fun onResume() {
    }

    override fun attachView(view: SmartLoadView?) {
        this.view = view
    }

    fun loadSmartDevices(placeUid: String?) {
        // The list is typed Any because it mixes three model types, added in order: battens, fans,
        // then Wi-Fi fans.
        val smartDevices = arrayListOf<Any>()
        // Each table lookup has its own try, so a failure only prints a stack trace and the other
        // lookups still run. A null result also lands here through the !! throw, so if
        // SmartFanTable returns null the view still gets the battens and Wi-Fi fans.
        try {
            smartDevices.addAll(SmartBattenTable.findByPlaceUid(placeUid)!!)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        try {
            smartDevices.addAll(SmartFanTable.findByPlaceUid(placeUid)!!)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        try {
            smartDevices.addAll(WifiFanTable.findByPlaceUid(placeUid)!!)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        view!!.loadSmartLoads(smartDevices)
    }

    /**
     * With mesh available, progress is shown first. A SmartBatten is reset by its device id. A
     * SmartFan records its id and start time in the shared ControlUtils fields before its status
     * is requested. Any other object gets only the progress call.
     */
    fun resetSmartDevice(any: Any?) {
        val meshAvailable = ApplicationUtils.isMeshAvailable()
        if (meshAvailable) {
            view?.showProgress()
            if (any is SmartBatten) {
                BattenControlUtils.resetSmartDevice(any.getDeviceId())
            } else if (any is SmartFan) {
                ControlUtils.resetDeviceId = any.getDeviceId()
                ControlUtils.resetStartTime = System.currentTimeMillis()
                ControlUtils.getCurrentStatusOfSmartLoad(any)
            }
        } else {
            val activity = view?.getActivityData()
            val listener = view?.getCommonDialogListener()

            // The activity must be non-null here, or this throws.
            val appMode = ProjectAppUtils.getAppMode(activity!!)
            // In app mode 0 the user gets a Bluetooth connectivity toast and the reset stops.
            if (appMode == 0 && !meshAvailable) {
                ApplicationUtils.toast(activity, activity.getString(R.string.bt_connectivity_error))
                return
            }

            val gwModeOrProcessing = ProjectAppUtils.isGwModeOrProcessing(activity)
            // In app mode 1 the reset is blocked while gateway mode or processing is active.
            if (appMode == 1 && gwModeOrProcessing) {
                ApplicationUtils.toast(activity, activity.getString(R.string.gw_not_allowed_msg))
                return
            }

            // Otherwise the app-level mode and status dialog opens, but only when the view
            // supplied a listener.
            listener?.let {
                val projectLevelApp = activity.application as ProjectLevelApp
                projectLevelApp.modeAndStatusDialog(activity, it, appMode)
            }
        }
    }
}
