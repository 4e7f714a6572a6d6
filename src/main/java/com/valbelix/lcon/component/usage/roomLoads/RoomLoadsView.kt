/*
 * Contract that a room-loads screen implements so a presenter can show toasts and progress, push
 * per-room and graph load lists, navigate with a filter, show that there is no data, or close.
 */
package com.valbelix.lcon.component.usage.roomLoads

import android.content.Context
import com.valbelix.lcon.batten.base.Presenter
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.usage.UsageSummaryFilter

interface RoomLoadsView : Presenter.View {
    fun getContext(): Context

    fun showToast(message:String)

    fun showProgress(isShow: Boolean)

    fun updateRoomWiseSummary(loadList: List<UsageLoad>)

    fun updateGraphsUI(allLoadTypes: List<UsageLoad>)

    fun navigateToNextScreen(filter: UsageSummaryFilter)

    fun showNoData()

    fun finishView()

}
