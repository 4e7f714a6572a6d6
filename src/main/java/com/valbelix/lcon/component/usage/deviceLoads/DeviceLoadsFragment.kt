/*
 * Shows one load summary as a bar chart and a list of devices, driven by the filter passed to
 * start. Once the activity is created, setUI maps the filter's duration mode to a tab number and
 * header text, and its load type to a request type and colors. getDeviceWiseDataByTabId then sends
 * the presenter a new filter built from those values and the stored user and place ids. The
 * presenter answers through the DeviceLoadsView callbacks: updateGraphsUI draws the chart,
 * updateDeviceWiseSummary fills the list and showNoData hides it. tabId, type, color and colorId
 * are shared state that setUI fills before the request goes out and that the callbacks read later.
 */
package com.valbelix.lcon.component.usage.deviceLoads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseFragment
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.Value
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.CustomGraphValueFormatter
import com.valbelix.lcon.utils.CustomRenderer
import com.valbelix.lcon.utils.DateUtil
import com.valbelix.lcon.utils.Utils
import com.valbelix.projectlevellib.util.PrefUtils
import kotlinx.android.synthetic.main.fragment_device_loads.view.*
import javax.inject.Inject

class DeviceLoadsFragment : BaseFragment(), DeviceLoadsView {
    @Inject
    lateinit var presenter: DeviceLoadsPresenter

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var adapter: DeviceLoadsAdapter

    /**
     * Set only by start; when it is null, getContext falls back to the host activity.
     */
    private var context: Context? = null

    /**
     * This is only assigned in start(). It travels in the arguments, so a fragment the system
     * re-creates reads it again.
     */
    private var itemClicked: UsageSummaryFilter
        get() = requireArguments().getSerializable("itemClicked") as UsageSummaryFilter
        set(value) { arguments = Bundle().apply { putSerializable("itemClicked", value) } }
    /**
     * Tab number: 1 is day, 2 week, 3 month and 4 year. setUI sets it, and initGraph, setGraphData
     * and the adapter read it.
     */
    private var tabId = 1
    /**
     * Color code handed to the adapter as mColor: 1 is blue (total), 2 is green (light) and 3 is
     * red (heavy).
     */
    private var colorId = 1
    /**
     * Color resource id for the chart bars, kept in step with colorId by setUI.
     */
    private var color = R.color.usage_graph_blue
    private lateinit var prefUtils: PrefUtils
    /**
     * Request type sent to the presenter; an unrecognised load type leaves this total-loads
     * default.
     */
    private var type = "DEVICE_WISE_LOADS"

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (activity != null && isAdded) {
            // These steps run in a fixed order: the no-data view shows until the presenter
            // answers, and setUI must fill type and tabId before the request reads them.
            prefUtils = PrefUtils(activity!!)
            adapter = DeviceLoadsAdapter()
            requireView().rcvLoadsGraph.adapter = adapter
            showNoData()
            setUI()
            // A null duration mode falls back to day view, which matches the else branch in setUI
            // that sets tabId to 1.
            getDeviceWiseDataByTabId(itemClicked.durationMode ?: "DAY_WISE")
        }
    }

    private fun setUI() {
        // Example: "WEEK_WISE" sets tabId to 2 and the header to a date in "dd MMM" form. Any mode
        // not listed is treated like "DAY_WISE".
        val headerTitle: String = when (itemClicked.durationMode) {
            "DAY_WISE" -> {
                tabId = 1
                getString(R.string.today)
            }
            "WEEK_WISE" -> {
                tabId = 2
                DateUtil.getCalculatedDate("dd MMM")
            }
            "MONTH_WISE" -> {
                tabId = 3
                DateUtil.getDate("MMMM yyyy")
            }
            "YEAR_WISE" -> {
                tabId = 4
                DateUtil.getFirstAndLastDates("MMM yyyy")
            }
            else -> {
                tabId = 1
                getString(R.string.today)
            }
        }
        requireView().tvHeaderTitle.text = headerTitle
        // Only the three listed load types change type, color and colorId; any other value keeps
        // the current values.
        when (itemClicked.type) {
            "HEAVY_LOADS" -> {
                type = "DEVICE_WISE_HEAVY_LOADS"
                color = R.color.usage_graph_red
                colorId = 3
            }
            "LIGHT_LOADS" -> {
                type = "DEVICE_WISE_LIGHT_LOADS"
                color = R.color.usage_graph_green
                colorId = 2
            }
            "TOTAL_LOADS" -> {
                type = "DEVICE_WISE_LOADS"
                color = R.color.usage_graph_blue
                colorId = 1
            }
        }
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_loads
    }

    override fun getChild(): String {
        return "SCREEN_DEVICE_LOADS"
    }

    override fun getContext(): Context {
        // activity!! throws if the fragment is detached and start never set the context, so
        // callers check activity and isAdded first.
        return context ?: activity!!
    }

    override fun showToast(message: String) {
        if (activity != null && isAdded) ApplicationUtils.toast(getContext(), message)
    }

    override fun showProgress(isShow: Boolean) {
        if (activity != null && isAdded) {
            if (isShow)
                Utils.getInstance().showLoading(context)
            else
                Utils.getInstance().hideLoading()
        }
    }

    override fun finishView() {
        if (activity != null && isAdded) {
            (getContext() as Activity).finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onStop()
    }

    private fun getDeviceWiseDataByTabId(duration: String) {
        // Builds a new filter rather than reusing itemClicked: only the room id is copied over,
        // while the user and place come from preferences.
        val usageSummaryFilter = UsageSummaryFilter()
        usageSummaryFilter.userUid = prefUtils.userUid
        usageSummaryFilter.placeUid = prefUtils.getPlaceUid()
        usageSummaryFilter.type = type
        usageSummaryFilter.durationMode = duration
        usageSummaryFilter.roomUid = itemClicked.roomUid
        presenter.getDeviceWiseSummary(usageSummaryFilter)
    }

    private fun initGraph() {
        if (requireView().barChart != null) {
            requireView().barChart.renderer =
                CustomRenderer(requireView().barChart, requireView().barChart.animator, requireView().barChart.viewPortHandler)
            requireView().barChart.setDrawBarShadow(false)
            requireView().barChart.setDrawValueAboveBar(true)
            requireView().barChart.description.isEnabled = false
            // Values are drawn on the bars only while fewer than 60 entries are visible.
            requireView().barChart.setMaxVisibleValueCount(60)
            requireView().barChart.setPinchZoom(false)
            requireView().barChart.setScaleEnabled(false)
            requireView().barChart.setDrawGridBackground(true)
            val xAxis: XAxis = requireView().barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(true)
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            // Keeps x-axis steps at least one unit apart, so each integer x value gets at most one
            // position.
            xAxis.granularity = 1f
            xAxis.setDrawAxisLine(false)
            val leftAxis: YAxis = requireView().barChart.axisLeft
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawLabels(false)
            leftAxis.setDrawAxisLine(false)
            // Both y axes start at zero, so every bar grows up from the baseline.
            leftAxis.axisMinimum = 0f
            val rightAxis: YAxis = requireView().barChart.axisRight
            rightAxis.setDrawGridLines(false)
            rightAxis.setDrawLabels(false)
            rightAxis.setDrawAxisLine(false)
            rightAxis.axisMinimum = 0f
            xAxis.xOffset = 20f
            requireView().barChart.setDrawGridBackground(false)
            // The chart's own x labels stay hidden; the layout's llXAxis rows act as labels, and
            // the one matching tabId is shown below.
            xAxis.setDrawLabels(false)
            val xAxis1: Legend = requireView().barChart.legend
            xAxis1.isEnabled = false
            // Offsets are in pixels: the bars fill the full width and keep 24 px at the top, where
            // values drawn above the bars appear.
            requireView().barChart.setViewPortOffsets(
                0f, 24f, 0f, 2f
            );

            // Scrolls the viewport back to the origin so the chart opens at its first entry.
            requireView().barChart.moveViewTo(
                0f,
                0f,
                YAxis.AxisDependency.RIGHT
            )
            requireView().barChart.invalidate()
            requireView().llXAxisDay.setVisible(false)
            requireView().llXAxisWeek.setVisible(false)
            requireView().llXAxisMonth.setVisible(false)
            requireView().llXAxisYear.setVisible(false)
            when (tabId) {
                1 -> {
                    requireView().llXAxisDay.setVisible(true)
                    // With labels hidden, the label count decides where the dashed vertical grid
                    // lines fall: 8 for day, 6 for week and month, 11 for year.
                    xAxis.setLabelCount(8)
                }
                2 -> {
                    requireView().llXAxisWeek.setVisible(true)
                    xAxis.setLabelCount(6)
                }
                3 -> {
                    requireView().llXAxisMonth.setVisible(true)
                    xAxis.setLabelCount(6)
                }
                4 -> {
                    requireView().llXAxisYear.setVisible(true)
                    xAxis.setLabelCount(11)
                }
            }
            // The unit caption matches the scaling in setGraphData: minutes on the day tab and
            // hours on every other tab.
            requireView().tvUnits.text = if (tabId != 1) getString(R.string.lbl_units_in_hrs) else getString(R.string.lbl_units_in_mins)
        }
    }

    private fun setGraphData(loadValues: List<Value>?) {
        if (loadValues.isNullOrEmpty()) return
        if (requireView().barChart != null) {
            val values = ArrayList<BarEntry>()
            // Other tabs show hours, the day tab shows minutes
            loadValues.forEach { value ->
                if (tabId != 1)
                    // Every value needs a non-null x and y, or the !! throws. Example: a y of 7200
                    // becomes a bar of height 2 on the week tab, while a y of 120 becomes 2 on the
                    // day tab.
                    values.add(BarEntry(value.x!!.toFloat(), (value.y!! / 3600).toFloat()))
                else
                    values.add(BarEntry(value.x!!.toFloat(), (value.y!! / 60).toFloat()))
            }
            val set1: BarDataSet
            set1 = BarDataSet(values, "")
            set1.setDrawIcons(false)
            // The color is resolved only while the fragment is attached, because getContext needs
            // the context or an activity; otherwise the data set keeps its default color.
            if (activity != null && isAdded)
                set1.color = ContextCompat.getColor(getContext(), color)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val
                    data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.setDrawValues(true)
            data.setValueFormatter(CustomGraphValueFormatter())
            // Bar width is in x-axis units, so each bar covers a fifth of the space between
            // consecutive x values.
            data.barWidth = 0.2f
            data.isHighlightEnabled = false
            requireView().barChart.data = data
        }
    }

    override fun updateGraphsUI(loadValues: List<Value>?) {
        // initGraph always runs, so the axis rows and units caption follow the tab even when there
        // is no data to plot.
        initGraph()
        if (!loadValues.isNullOrEmpty())
            setGraphData(loadValues)
    }

    override fun updateDeviceWiseSummary(loadList: List<UsageLoad>) {
        if (activity != null && isAdded) {
            requireView().tvNoData.setVisible(false)
            requireView().rcvLoadsGraph.setVisible(true)
            // The adapter gets tabId and colorId along with the list, so its rows use the same
            // period and color as the chart; notifyDataSetChanged then rebinds every row.
            adapter.loadsList = loadList
            adapter.mContext = getContext()
            adapter.tabId = tabId
            adapter.mColor = colorId
            adapter.notifyDataSetChanged()
        }
    }

    override fun showNoData() {
        // The synthetic view lookups are checked for null before the no-data text and the list are
        // toggled.
        if (requireView().tvNoData != null && requireView().rcvLoadsGraph != null) {
            requireView().tvNoData.setVisible(true)
            requireView().rcvLoadsGraph.setVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null && isAdded) {
            // Logs the screen event every time the fragment resumes, and only while it is
            // attached.
            ApplicationUtils.logFirebaseEvent(
                activity!!, firebaseAnalytics,
                "UM_RoomWiseDetails_Screen"
            )
        }
    }

    companion object {
        /**
         * Creates the fragment with its filter in the arguments bundle and its context set directly.
         */
        fun start(itemClicked: UsageSummaryFilter, context: Context): Fragment {
            val devicesFragment = DeviceLoadsFragment()
            // The itemClicked setter builds a fresh Bundle, so any arguments already on the
            // fragment are replaced.
            devicesFragment.itemClicked = itemClicked
            devicesFragment.context = context
            return devicesFragment
        }
    }
}
