/*
 * Contract the presenter drives: it supplies a Context for logging, toggles progress around each
 * request, and receives graph totals, per-device lists or a no-data signal.
 */
package com.valbelix.lcon.component.usage.deviceLoads

import android.content.Context
import com.valbelix.lcon.batten.base.Presenter
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.Value

interface DeviceLoadsView : Presenter.View {
    fun getContext(): Context
    fun showProgress(isShow: Boolean)
    fun showToast(message: String)
    fun finishView()
    fun showNoData()
    /**
     * Receives null when no device reported any point.
     */
    fun updateGraphsUI(loadValues: List<Value>?)
    fun updateDeviceWiseSummary(loadList: List<UsageLoad>)
}
