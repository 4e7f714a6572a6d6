/*
 * Looks up device records by device id and place and passes each one to the attached ControlView
 * through setSmartDevice. Device, batten and fan records each come from their own table.
 */
package com.valbelix.lcon.batten.control

import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.lcon.batten.base.Presenter
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.fan.table.SmartFanTable

class ControlPresenter : Presenter<ControlView> {

    override fun onCreate() {
        TODO("not implemented")
    }

    override fun onStart() {
        TODO("not implemented")
    }

    override fun onStop() {
        TODO("not implemented")
    }

    override fun onPause() {
        TODO("not implemented")
    }

    override fun onResume() {
        TODO("not implemented")
    }

    /**
     * Stays null until attachView is called, and every lookup dereferences it with !!, so
     * attachView must come first.
     */
    private var view: ControlView? = null
    override fun attachView(view: ControlView?) {
        this.view = view
    }

    fun getSmartDeviceByDeviceId(deviceId: Int, placeUid: String) {
        // This table takes placeUid first; the batten and fan tables take deviceId first.
        val smartDevice = SmartDeviceTable.findByDeviceId(placeUid, deviceId)
        view!!.setSmartDevice(smartDevice)
    }

    fun getSmartBattenByDeviceAndPlace(deviceId: Int, placeUid: String?) {
        val smartBatten = SmartBattenTable.findByDeviceIdAndPlace(deviceId, placeUid)
        view!!.setSmartDevice(smartBatten)
    }

    fun getSmartFanByDeviceAndPlace(deviceId: Int, placeUid: String?) {
        val smartFan = SmartFanTable.findByDeviceIdAndPlace(deviceId, placeUid)
        view!!.setSmartDevice(smartFan)
    }
}
