/*
 * Shows one usage period (day, week, month or year) as a header and a list of per-load graphs,
 * acting as the view for an injected UsagePresenter. BaseFragment hooks inject dependencies and
 * attach the presenter. onActivityCreated then resolves the duration, wires the adapter so row
 * actions go back to the presenter, shows the empty state and requests a summary built from the
 * stored user and place ids. The presenter answers through the UsageView callbacks, which fill the
 * adapter and header or leave the empty state. The duration string drives both the request and the
 * header's period wording.
 */
package com.valbelix.lcon.component.usage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseFragment
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsActivity
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.Usage
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.Utils
import com.valbelix.projectlevellib.util.PrefUtils
import kotlinx.android.synthetic.main.fragment_usage.*
import javax.inject.Inject

class UsageFragment : BaseFragment(), UsageView {

    @Inject
    lateinit var presenter: UsagePresenter
    /**
     * Created in onActivityCreated; its click callback forwards each row action to the presenter,
     * which may answer through navigateToLoadsActivity.
     */
    private lateinit var adapter: UsageAdapter

    private lateinit var prefUtils: PrefUtils
    /**
     * Period key sent as durationMode and matched in updateHeaderUI; start and the pager set it to
     * DAY_WISE, WEEK_WISE, MONTH_WISE or YEAR_WISE.
     */
    lateinit var mDuration: String
    /**
     * Context handed in by start; getContext prefers it over the attached context.
     */
    private var mContext: Context? = null

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_usage
    }

    override fun getChild(): String {
        return "USAGE"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // start sets mDuration before the fragment attaches, so only a fragment recreated without
        // start reaches the saved-state fallback, which defaults to DAY_WISE.
        if (!this::mDuration.isInitialized) {
            mDuration = savedInstanceState?.getString("duration") ?: "DAY_WISE"
        }
        if (activity != null && isAdded) {
            prefUtils = PrefUtils(context)
            adapter = UsageAdapter { action ->
                presenter.performAction(action)
            }
            rcvUsageHomeGraph?.adapter = adapter

            // The empty state stays until updateUsageSummary arrives, so a response that never
            // calls it leaves the placeholder showing.
            showNoData()
            getDataByTabId(mDuration)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set, so onActivityCreated can restore this page's period after
        // recreation.
        if (this::mDuration.isInitialized) outState.putString("duration", mDuration)
    }

    override fun showToast(message: String) {
        if (activity != null && isAdded) ApplicationUtils.toast(context, message)
    }

    override fun showProgress(isShow: Boolean) {
        if (activity != null && isAdded) {
            if (isShow) Utils.getInstance().showLoading(context)
            else Utils.getInstance().hideLoading()
        }
    }

    /**
     * Returns the context passed to start when present, otherwise the attached one; requireContext
     * throws if the fragment is not attached.
     */
    override fun getContext(): Context {
        return mContext ?: requireContext()
    }


    companion object {

        fun start(duration: String?, context: Context): Fragment {
            val usageFragment = UsageFragment()
            // A null or empty duration falls back to DAY_WISE, so the pager's empty title for an
            // unknown position becomes a day page.
            usageFragment.mDuration = if (duration.isNullOrEmpty()) "DAY_WISE" else duration
            usageFragment.mContext = context
            return usageFragment
        }
    }

    /**
     * Reads the ids from prefUtils, so it must run after onActivityCreated has created prefUtils.
     */
    private fun getDataByTabId(duration: String) {
        val usageSummaryFilter = UsageSummaryFilter().apply {
            userUid = prefUtils.userUid
            placeUid = prefUtils.getPlaceUid()
            durationMode = duration
        }
        presenter.getUsageSummary(usageSummaryFilter)
    }

    override fun updateUsageSummary(loadList: MutableList<UsageLoad>, graphThickness: String, tabId: Int) {
        if (activity != null && isAdded) {
            tvNoData?.setVisible(false)
            rcvUsageHomeGraph?.setVisible(true)
            // Tips appear only when there is at least one load.
            clTips?.setVisible(loadList.isNotEmpty())
            // All adapter fields are replaced and then rebound in full by notifyDataSetChanged;
            // graphThickness and tabId come straight from the presenter.
            adapter.mList = loadList
            adapter.mContext = context
            adapter.graphThickness = graphThickness
            adapter.tabId = tabId
            adapter.isUsageScreen = true

            adapter.notifyDataSetChanged()
        }
    }

    override fun showNoData() {
        rcvUsageHomeGraph?.setVisible(false)
        tvNoData?.setVisible(true)
        clTips?.setVisible(false)
    }

    override fun updateHeaderUI(usage: Usage) {

        if (activity != null && isAdded) {

            tvUsageTitle?.text = usage.headerTitle

            // Rising usage gets a red arrow at 0 degrees; otherwise the arrow turns 180 degrees
            // and is tinted green.
            if (usage.isGreaterToPrevious) {
                ivUsageArrow?.rotation = 0f
                ivUsageArrow?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.usage_graph_red))
            } else {
                ivUsageArrow?.rotation = 180f
                ivUsageArrow?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.usage_graph_green))
            }
            // A null percentage still builds text such as "null% than last day", but the text and
            // the arrow are then hidden.
            val isShowPercentage = usage.consumptionPercentage != null

            val usagePercentage = "" + usage.consumptionPercentage + "% than last"
            // The period word follows mDuration; for example, WEEK_WISE with 12 gives "12% than
            // last week", and an unknown duration shows empty text.
            tvUsagePercentage?.text = when (mDuration) {
                "DAY_WISE" -> "$usagePercentage day"
                "WEEK_WISE" -> "$usagePercentage week"
                "MONTH_WISE" -> "$usagePercentage month"
                "YEAR_WISE" -> "$usagePercentage year"
                else -> ""
            }

            tvUsagePercentage?.setVisible(isShowPercentage)
            ivUsageArrow?.setVisible(isShowPercentage)
        }
    }

    override fun navigateToLoadsActivity(filter: UsageSummaryFilter) {
        if (activity != null && isAdded) {
            val intent = Intent(context, RoomLoadsActivity::class.java).apply {
                // The filter goes to RoomLoadsActivity under the usage_parcel key.
                putExtra("usage_parcel", filter)
            }
            startActivity(intent)

        }
    }

    /**
     * Logs the screen event on each resume; because the pager uses
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && isAdded)
            ApplicationUtils.logFirebaseEvent(activity as Activity, firebaseAnalytics, "UM_Usage_Screen")
    }
}
