/*
 * Callbacks the usage presenter uses to drive the screen: showing progress and messages, filling
 * the load list or the empty state, updating the header and opening the per-room loads view.
 */
package com.valbelix.lcon.component.usage

import android.content.Context
import com.valbelix.lcon.base.Presenter
import com.valbelix.lcon.models.Usage
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.usage.UsageSummaryFilter

interface UsageView : Presenter.View {
    fun getContext(): Context
    fun showToast(message: String)
    fun showProgress(isShow: Boolean)
    fun updateUsageSummary(loadList: MutableList<UsageLoad>, graphThickness: String, tabId: Int)
    fun showNoData()
    fun updateHeaderUI(usage: Usage)
    fun navigateToLoadsActivity(filter: UsageSummaryFilter)
}
