/*
 * Shows room-wise usage for one summary type and duration, as a list and as bar charts. start()
 * puts the chosen filter in the arguments and keeps a context. onActivityCreated then sets up the
 * list adapter and shows the no-data state. setUI works out the header, tabId, type, color and
 * isTotalScreen. getRoomWiseDataByTabId then sends a new filter to the presenter. The
 * RoomLoadsView callbacks (updateRoomWiseSummary, updateGraphsUI, showNoData,
 * navigateToNextScreen) fill the screen afterwards and read the state setUI stored, so setUI must
 * run before any of them.
 */
package com.valbelix.lcon.component.usage.roomLoads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.BarChart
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
import com.valbelix.lcon.component.usage.UsageAdapter
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsActivity
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.CustomRenderer
import com.valbelix.lcon.utils.DateUtil
import com.valbelix.lcon.utils.Utils
import com.valbelix.projectlevellib.util.PrefUtils

import kotlinx.android.synthetic.main.fragment_room_loads.view.*

import java.io.Serializable

import javax.inject.Inject

/**
 * Fragment listing room-wise usage for one summary type and duration. It must be created through
 * start(), which puts itemClicked in the arguments that onActivityCreated reads.
 */
class RoomLoadsFragment : BaseFragment(), RoomLoadsView {

    @Inject
    lateinit var presenter: RoomLoadsPresenter

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set by setUI: 1 for DAY_WISE, 2 for WEEK_WISE, 3 for MONTH_WISE, 4 for YEAR_WISE. It stays 1
     * when durationMode matches none. It picks the axis strip and the units label, divides chart
     * values by 60 or 3600, and is passed to the adapter.
     */
    private var tabId = 1
    private lateinit var prefUtils: PrefUtils

    lateinit var adapter: UsageAdapter

    /**
     * Holds a color resource id, not a resolved color; setUI turns it into a color with
     * ContextCompat.getColor before tinting llMainGraph.
     */
    private var color: Int = R.color.usage_graph_blue
    /**
     * True only when summaryType equals the total-consumption label. It decides whether initGraph
     * also toggles the light and heavy axis strips.
     */
    private var isTotalScreen: Boolean = false

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    /**
     * Kept in the arguments Bundle so it outlives the field values. The setter replaces the whole
     * arguments bundle. The getter throws through requireArguments if start() never set it.
     */
    private var itemClicked: UsageSummaryFilter
        get() = requireArguments().getSerializable("itemClicked") as UsageSummaryFilter
        set(value) { arguments = Bundle().apply { putSerializable("itemClicked", value) } }
    /**
     * Set only by start() and not saved in arguments. getContext falls back to the activity
     * whenever this is null.
     */
    private var context: Context? = null

    /**
     * Sent as the filter type in getRoomWiseDataByTabId. It stays empty when summaryType matches
     * none of the three labels.
     */
    private var type: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null && isAdded) {
            prefUtils = PrefUtils(activity!!)
            adapter = UsageAdapter { presenter.performAction(it) }
            requireView().rcvLoadsGraph.adapter = adapter
            // Hides the list until updateRoomWiseSummary supplies data. setUI must come before the
            // fetch because the fetch reads type, which setUI sets.
            showNoData()
            setUI()
            getRoomWiseDataByTabId(itemClicked.durationMode ?: "DAY_WISE")
        }
    }

    private fun setUI() {
        var headerTitle = ""

        // An unmatched or null durationMode leaves the header empty and tabId at its current
        // value. The fetch below still sends "DAY_WISE" when durationMode is null.
        when (itemClicked.durationMode) {
            "DAY_WISE" -> {
                headerTitle = getString(R.string.today)
                tabId = 1
            }
            "WEEK_WISE" -> {
                headerTitle = DateUtil.getCalculatedDate("dd MMM")
                tabId = 2
            }
            "MONTH_WISE" -> {
                headerTitle = DateUtil.getDate("MMMM yyyy")
                tabId = 3
            }
            "YEAR_WISE" -> {
                headerTitle = DateUtil.getFirstAndLastDates("MMM yyyy")
                tabId = 4
            }
        }

        requireView().tvHeaderTitle.text = headerTitle

        // Both extra chart panels start hidden; only the total-consumption branch shows them
        // again.
        requireView().llLightGraph.setVisible(false)
        requireView().llHeavyGraph.setVisible(false)

        var loadTitle = itemClicked.summaryType

        // The match is against string resources, so summaryType must hold exactly the label text
        // from the current resources for a branch to apply.
        loadTitle?.let { loadType ->
            when (loadType) {
                getString(R.string.lbl_total_consumption) -> {
                    isTotalScreen = true
                    type = "ROOM_WISE_TOTAL_CONSUMPTION"
                    color = R.color.usage_graph_blue
                    requireView().llLightGraph.setVisible(true)
                    requireView().llHeavyGraph.setVisible(true)
                }
                getString(R.string.lbl_light_loads) -> {
                    type = "ROOM_WISE_LIGHT_LOADS"
                    color = R.color.usage_graph_green
                    // For light and heavy loads the shown title gets " (All Floors)" appended to
                    // the matched label. The total and else branches keep the label unchanged.
                    loadTitle += " (All Floors)"
                }
                getString(R.string.lbl_heavy_loads) -> {
                    type = "ROOM_WISE_HEAVY_LOADS"
                    color = R.color.usage_graph_red
                    loadTitle += " (All Floors)"
                }
                else -> color = R.color.usage_graph_blue
            }
        }
        if (activity != null && isAdded)
            requireView().llMainGraph.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity!!, color))

        requireView().tvLoadTitle.text = loadTitle
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_loads
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getChild(): String {
        return "SCREEN_ROOMS"
    }

    /**
     * Overrides Fragment.getContext: returns the context from start(), else the activity. The !!
     * throws if the fragment is detached and no context was given.
     */
    override fun getContext(): Context {
        return context ?: activity!!
    }

    override fun showToast(message: String) {
        if (activity != null && isAdded)
            ApplicationUtils.toast(getContext(), message)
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

    /**
     * Pairs with initPresenter, which attaches the view and calls presenter.onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onStop()
    }

    /**
     * Builds a fresh filter rather than sending itemClicked. User and place come from PrefUtils,
     * type from setUI, and only the duration comes from the caller.
     */
    private fun getRoomWiseDataByTabId(duration: String) {

        val filter = UsageSummaryFilter()
        filter.userUid = prefUtils.userUid
        filter.placeUid = prefUtils.getPlaceUid()
        filter.type = type
        filter.durationMode = duration
        presenter.getRoomWiseSummary(filter)
    }

    companion object {

        /**
         * Use this instead of the constructor: the itemClicked setter writes the arguments that
         * onActivityCreated reads.
         */
        fun start(itemClicked: UsageSummaryFilter,
                  context: Context): Fragment {
            val fragment = RoomLoadsFragment()
            fragment.itemClicked = itemClicked
            fragment.context = context
            return fragment
        }
    }

    /**
     * Styles one chart, then shows only the axis-label strip and units text for the current tabId.
     * updateGraphsUI calls it once per chart drawn, so on the total screen the light and heavy
     * strips are reset each time.
     */
    private fun initGraph(barChart: BarChart) {
        barChart.setRenderer(CustomRenderer(barChart, barChart.animator,
            barChart.viewPortHandler))

        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)

        barChart.description.isEnabled = false

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60)

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false)

        barChart.setScaleEnabled(false)
        barChart.setDrawGridBackground(true)

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.granularity = 1f

        xAxis.setDrawAxisLine(false)
        if (activity != null && isAdded) {
            xAxis.textColor = ContextCompat.getColor(getContext(), R.color.color_white)
        }

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.axisMinimum = 0f

        val rightAxis = barChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.axisMinimum = 0f

        xAxis.xOffset = 20f

        val legend = barChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.form = Legend.LegendForm.EMPTY
        legend.formSize = 9f
        legend.textSize = 11f
        legend.xEntrySpace = 4f

        if (activity != null && isAdded)
            legend.textColor = ContextCompat.getColor(getContext(), R.color.color_white)

        // Later settings win over earlier ones: the grid background ends off, x-axis labels end
        // hidden, and the legend styling above has no effect because the legend is disabled here.
        barChart.setDrawGridBackground(false)
        xAxis.setDrawLabels(false)

        legend.isEnabled = false

        // Zero side offsets let the bars span the full chart width; the top and bottom keep a
        // 2-pixel margin.
        barChart.setViewPortOffsets(0f, 2f, 0f, 2f)
        barChart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)

        barChart.invalidate()

        requireView().llXAxisDay.setVisible(false)
        requireView().llXAxisWeek.setVisible(false)
        requireView().llXAxisMonth.setVisible(false)
        requireView().llXAxisYear.setVisible(false)

        if (isTotalScreen) {
            requireView().llXAxisDayLight.setVisible(false)
            requireView().llXAxisWeekLight.setVisible(false)
            requireView().llXAxisMonthLight.setVisible(false)
            requireView().llXAxisYearLight.setVisible(false)

            requireView().llXAxisDayHeavy.setVisible(false)
            requireView().llXAxisWeekHeavy.setVisible(false)
            requireView().llXAxisMonthHeavy.setVisible(false)
            requireView().llXAxisYearHeavy.setVisible(false)
        }

        // For a tabId outside 1–4 every strip stays hidden and the label count keeps its previous
        // value.
        when (tabId) {
            1 -> {
                requireView().llXAxisDay.setVisible(true)
                if (isTotalScreen) {
                    requireView().llXAxisDayLight.setVisible(true)
                    requireView().llXAxisDayHeavy.setVisible(true)
                }
                xAxis.setLabelCount(8)
            }
            2 -> {
                requireView().llXAxisWeek.setVisible(true)
                if (isTotalScreen) {
                    requireView().llXAxisWeekLight.setVisible(true)
                    requireView().llXAxisWeekHeavy.setVisible(true)
                }
                xAxis.setLabelCount(6)
            }
            3 -> {
                requireView().llXAxisMonth.setVisible(true)
                if (isTotalScreen) {
                    requireView().llXAxisMonthLight.setVisible(true)
                    requireView().llXAxisMonthHeavy.setVisible(true)
                }
                xAxis.setLabelCount(6)
            }
            4 -> {
                requireView().llXAxisYear.setVisible(true)
                if (isTotalScreen) {
                    requireView().llXAxisYearLight.setVisible(true)
                    requireView().llXAxisYearHeavy.setVisible(true)
                }
                xAxis.setLabelCount(11)
            }
        }

        // Units match the divisor in setGraphData: minutes on the day tab (tabId 1), hours on
        // every other tab.
        requireView().tvUnits.text = if (tabId == 1)
            getString(R.string.lbl_units_in_mins) else getString(R.string.lbl_units_in_hrs)
        requireView().tvUnitsLight.text = if (tabId == 1)
            getString(R.string.lbl_units_in_mins) else getString(R.string.lbl_units_in_hrs)
        requireView().tvUnitsHeavy.text = if (tabId == 1)
            getString(R.string.lbl_units_in_mins) else getString(R.string.lbl_units_in_hrs)
    }

    /**
     * Converts each value point to a BarEntry and replaces the chart's data. It returns without
     * changing the chart when values is null or empty. A null x or y in any item throws at its !!.
     */
    private fun setGraphData(barChart: BarChart, load: UsageLoad) {
        val values = load.values
        if (values.isNullOrEmpty()) return

        val yVals = ArrayList<BarEntry>()

        // seconds shown as hours, or as minutes on the day tab
        for (item in values) {
            if (tabId != 1)
                // Example: y = 7200 seconds gives a bar of 2.0 hours on the week tab, and 120
                // minutes on the day tab.
                yVals.add(BarEntry(item.x!!.toFloat(), item.y!!.toFloat() / 3600f))
            else
                yVals.add(BarEntry(item.x!!.toFloat(), item.y!!.toFloat() / 60f))
        }

        // load.units becomes the data set label, but it stays hidden because initGraph disables
        // the legend.
        val set1 = BarDataSet(yVals, load.units)

        set1.setDrawIcons(false)
        if (activity != null && isAdded)
            set1.color = ContextCompat.getColor(getContext(), R.color.color_white)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        data.setDrawValues(false)
        // Bar width is in x-axis units. With x steps of 1 (granularity 1), 0.4 leaves a gap of 0.6
        // between neighbouring bars.
        data.barWidth = 0.4f
        data.isHighlightEnabled = false

        barChart.data = data
    }

    /**
     * With more than one load, each load goes to a chart by title; titles other than the three
     * listed are ignored. A single load always goes to the main chart, whatever its title.
     * initGraph and the consumption text run even when a load has no values, leaving that chart's
     * earlier data in place.
     */
    override fun updateGraphsUI(allLoadTypes: List<UsageLoad>) {
        if (allLoadTypes.isEmpty()) return

        if (allLoadTypes.size > 1) {
            for (load in allLoadTypes) {
                when(load.title) {
                    "TOTAL_LOADS" -> {
                        initGraph(requireView().barChart)
                        requireView().tvConsumption.text = load.consumption
                        if (!load.values.isNullOrEmpty())
                            setGraphData(requireView().barChart, load)
                    }
                    "LIGHT_LOADS" -> {
                        initGraph(requireView().barChartLight)
                        requireView().tvConsumptionLight.text = load.consumption
                        if (!load.values.isNullOrEmpty())
                            setGraphData(requireView().barChartLight, load)
                    }
                    "HEAVY_LOADS" -> {
                        initGraph(requireView().barChartHeavy)
                        requireView().tvConsumptionHeavy.text = load.consumption
                        if (!load.values.isNullOrEmpty())
                            setGraphData(requireView().barChartHeavy, load)
                    }
                }
            }
        } else {
            val load = allLoadTypes[0]
            initGraph(requireView().barChart)
            requireView().tvConsumption.text = load.consumption
            if (!load.values.isNullOrEmpty())
                setGraphData(requireView().barChart, load)
        }
    }

    /**
     * Skipped when detached. Any list, even an empty one, hides the no-data text and shows the
     * list. notifyDataSetChanged redraws every row because the whole list is replaced.
     */
    override fun updateRoomWiseSummary(loadList: List<UsageLoad>) {
        if (activity != null && isAdded) {
            requireView().tvNoData.setVisible(false)
            requireView().rcvLoadsGraph.setVisible(true)
            adapter.mList = loadList
            adapter.mContext = getContext()
            adapter.graphThickness = "thin"
            adapter.tabId = tabId
            adapter.isBarValuesOnTopVisible = true
            adapter.notifyDataSetChanged()
        }
    }

    override fun showNoData() {
        // The safe calls only matter if a synthetic view lookup returns null; requireView itself
        // throws when no view exists.
        requireView().tvNoData?.setVisible(true)
        requireView().rcvLoadsGraph?.setVisible(false)
    }

    /**
     * Opens DeviceLoadsActivity with the filter as the "usage_parcel" Serializable extra. Skipped
     * when the fragment is not attached.
     */
    override fun navigateToNextScreen(filter: UsageSummaryFilter) {
        if (activity != null && isAdded) {
            startActivity(Intent(getContext(), DeviceLoadsActivity::class.java).apply {
                putExtra("usage_parcel", filter as Serializable)
            })
        }
    }

    /**
     * Logs the "UM_Details_Screen" event on every resume, so returning from DeviceLoadsActivity
     * logs it again.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && isAdded) {
            ApplicationUtils.logFirebaseEvent(activity as Activity,
                firebaseAnalytics, "UM_Details_Screen")
        }
    }
}
