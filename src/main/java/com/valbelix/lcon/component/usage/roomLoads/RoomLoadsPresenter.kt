/*
 * Loads a usage summary for a filter, turns it into light, heavy and total load series plus one
 * series per room entry, and pushes both to the attached view. The view must be attached before
 * onCreate, because onCreate reads its context. getRoomWiseSummary runs the request off the main
 * thread and delivers the response to processSummaryData on the main thread. processSummaryData
 * builds each series with getLoadValues, pads missing time slots with initMissingDataToZero and
 * formats totals with getTotalConsumption. totalValuesMap is shared state that is cleared per
 * request and filled only while building the total series.
 */
package com.valbelix.lcon.component.usage.roomLoads

import com.google.gson.Gson
import com.valbelix.lcon.batten.base.Presenter
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.Value
import com.valbelix.lcon.models.usage.DeviceUsageSummary
import com.valbelix.lcon.models.usage.ScreenWiseUsageSummary
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.usecase.UsageUseCase
import com.valbelix.projectlevellib.util.FileLogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Presenter for RoomLoadsView, created through injection with the use case that supplies usage
 * summaries.
 */
class RoomLoadsPresenter @Inject constructor(private val usageUseCase: UsageUseCase) :
    Presenter<RoomLoadsView> {
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var view: RoomLoadsView
    private lateinit var fileLogUtil: FileLogUtil
    /**
     * Maps a time slot to the summed light and heavy usage for the TOTAL_LOADS series. It is
     * filled only by getLoadValues and emptied at the start of each request.
     */
    private val totalValuesMap = mutableMapOf<Int, Float>()

    override fun onCreate() {
        compositeDisposable = CompositeDisposable()
        // Requires attachView to have run first; otherwise reading the lateinit view throws.
        this.fileLogUtil = FileLogUtil(view.getContext())
    }

    override fun onStart() {}

    override fun onStop() {
        // Disposing cancels a pending request, so its callbacks no longer reach the view after
        // stop.
        compositeDisposable.dispose()
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun attachView(view: RoomLoadsView) {
        this.view = view
    }

    fun getRoomWiseSummary(usageSummaryFilter: UsageSummaryFilter) {
        // Clears totals left from an earlier response so they are not added into this one.
        totalValuesMap.clear()
        // The progress indicator is shown on subscribe and hidden in doFinally, which runs after
        // both success and error.
        compositeDisposable.add(
            usageUseCase.getUsageSummary(usageSummaryFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { view.showProgress(true) }
                .doFinally { view.showProgress(false) }
                .subscribe(
                    { response: DeviceUsageSummary? ->
                        if (response != null) {
                            // The filter's type and durationMode must be non-null here, because
                            // the !! assertions throw on null.
                            processSummaryData(
                                response,
                                usageSummaryFilter.type!!,
                                usageSummaryFilter.durationMode!!
                            )
                        } else {
                            view.showNoData()
                        }
                    },
                    { error ->
                        view.showNoData()
                        fileLogUtil.logError(
                            TAG,
                            "Error getRoomWiseSummary " + error.message
                        )
                    })
        )
    }

    private fun processSummaryData(
        usageSummary: DeviceUsageSummary,
        usageType: String,
        duration: String,
        ){
        // A colour code copied onto every room entry. Later matching blocks overwrite earlier
        // ones, so a type containing "light" and "heavy" gives 3, and any type containing "total"
        // gives 1.
        var graphBase:Int =1
        val usageSummaryList = ArrayList<UsageLoad>()
        var loadList: List<Value?>
        if (usageType.lowercase(Locale.getDefault()).contains("light")) {
            val graphData = UsageLoad()
            graphData.title = "LIGHT_LOADS"
            loadList = getLoadValues(usageSummary, "LIGHT_LOADS", duration)
            graphData.values = loadList.filterNotNull()
            graphData.consumption = getTotalConsumption(loadList)
            usageSummaryList.add(graphData)
            graphBase = 2
        }
        if (usageType.lowercase(Locale.getDefault()).contains("heavy")) {
            val graphData = UsageLoad()
            graphData.title = "HEAVY_LOADS"
            loadList = getLoadValues(usageSummary, "HEAVY_LOADS", duration)
            graphData.values = loadList.filterNotNull()
            graphData.consumption = getTotalConsumption(loadList)
            usageSummaryList.add(graphData)
            graphBase = 3
        }
        // A total type emits three aggregate series, namely light, heavy and total, in that order.
        if (usageType.lowercase(Locale.getDefault()).contains("total")) {
            var graphData = UsageLoad()
            graphData.title = "LIGHT_LOADS"
            loadList = getLoadValues(usageSummary, "LIGHT_LOADS", duration)
            graphData.values = loadList.filterNotNull()
            graphData.consumption = getTotalConsumption(loadList)
            usageSummaryList.add(graphData)

            graphData = UsageLoad()
            graphData.title = "HEAVY_LOADS"
            loadList = getLoadValues(usageSummary, "HEAVY_LOADS", duration)
            graphData.values = loadList.filterNotNull()
            graphData.consumption = getTotalConsumption(loadList)
            usageSummaryList.add(graphData)

            graphData = UsageLoad()
            graphData.title = "TOTAL_LOADS"
            loadList = getLoadValues(usageSummary, "TOTAL_LOADS", duration)
            graphData.values = loadList.filterNotNull()
            graphData.consumption = getTotalConsumption(loadList)
            usageSummaryList.add(graphData)

            graphBase = 1
        }
        // Aggregate graphs reach the view before the per-room data is built.
        view.updateGraphsUI(usageSummaryList)

        val graphSummaryList = ArrayList<UsageLoad>()
        var isListEmpty = true
        usageSummary.loads.forEach { uSummary ->
            val deviceWiseGraphData = UsageLoad()
            // Round-trips each load entry through JSON to read it as a ScreenWiseUsageSummary.
            val screenSummary = Gson().fromJson(
                Gson().toJson(uSummary), ScreenWiseUsageSummary::class.java
            )

            deviceWiseGraphData.floorUid = screenSummary.floorUid
            deviceWiseGraphData.floorName = screenSummary.floorName
            deviceWiseGraphData.roomUid = screenSummary.roomUid
            deviceWiseGraphData.roomName = screenSummary.roomName
            deviceWiseGraphData.deviceUid = screenSummary.deviceUid
            deviceWiseGraphData.deviceName = screenSummary.deviceName

            deviceWiseGraphData.title = screenSummary.roomName
            // The consumption field carries the floor name here, not a formatted duration.
            deviceWiseGraphData.consumption = screenSummary.floorName
            deviceWiseGraphData.color = graphBase

            var list: MutableList<Value?> = ArrayList()
            // Sums usage per time slot for this entry, so duplicate slots merge; for example (5,
            // 10) and (5, 20) become 5 → 30. Each load needs a non-null usageTime and usageSum, or
            // the !! assertions throw.
            val mtpList = mutableMapOf<Int, Float>()
            mtpList.clear()
            screenSummary.loads.forEach { load ->
                val value = Value()
                value.x = load.usageTime
                value.y = load.usageSum?.toFloat()

                if (mtpList.containsKey(value.x)) {
                    mtpList[value.x!!] = mtpList[value.x]!! + value.y!!
                } else {
                    mtpList[value.x!!] = value.y!!
                }
            }
            mtpList.forEach { (key, value) ->
                val v = Value()
                v.x = key
                v.y = value
                list.add(v)
            }
            // Only entries that contain data clear isListEmpty. Entries without points are still
            // added, with an empty values list.
            if (list.isNotEmpty()) {
                isListEmpty = false
                // The list is sorted before padding, but the zero slots are appended at the end.
                // For example, slots [3, 5] with WEEK_WISE become [3, 5, 1, 2, 4, 6, 7].
                list = list.sortedBy { it!!.x }.toMutableList()
                list = initMissingDataToZero(list, duration)
            }
            deviceWiseGraphData.values = list.filterNotNull()
            graphSummaryList.add(deviceWiseGraphData)
        }
        // No-data is shown only when no entry produced any point.
        if (isListEmpty)
            view.showNoData()
        else
            view.updateRoomWiseSummary(graphSummaryList)
    }

    /**
     * Builds one series from the summary. LIGHT_LOADS and HEAVY_LOADS map their own list and
     * return early, while TOTAL_LOADS adds both lists per slot into totalValuesMap. Any other
     * loadType returns an empty list.
     */
    private fun getLoadValues(
        usageSummary: DeviceUsageSummary?,
        loadType: String,
        duration: String
    ): List<Value?> {
        if (usageSummary == null )
            return ArrayList()

        var lightLoadValues: MutableList<Value?> = ArrayList()
        var heavyLossValues: MutableList<Value?> = ArrayList()
        var totalLoadValues: MutableList<Value?> = ArrayList()

        if (loadType == "LIGHT_LOADS") {
            usageSummary.lightLoads.forEach { loads ->
                val value = Value()
                value.x = loads.usageTime
                value.y = loads.usageSum?.toFloat()
                lightLoadValues.add(value)
            }
            // Only non-empty series are sorted and padded, so a series without data stays empty.
            if (lightLoadValues.isNotEmpty())
                lightLoadValues =
                    initMissingDataToZero(lightLoadValues.sortedBy { it!!.x }.toMutableList(), duration)

            return lightLoadValues
        } else if (loadType == "HEAVY_LOADS") {
            usageSummary.heavyLoads.forEach { loads ->
                val value = Value()
                value.x = loads.usageTime
                value.y = loads.usageSum?.toFloat()
                heavyLossValues.add(value)
            }
            if (heavyLossValues.isNotEmpty())
                heavyLossValues =
                    initMissingDataToZero(heavyLossValues.sortedBy { it!!.x }.toMutableList(), duration)
            return heavyLossValues
        } else if (loadType == "TOTAL_LOADS") {
            usageSummary.lightLoads.forEach { loads ->
                val value = Value()
                value.x = loads.usageTime
                value.y = loads.usageSum?.toFloat()
                lightLoadValues.add(value)

                // Light and heavy usage at the same slot add up; for example, light (2, 40) and
                // heavy (2, 60) give slot 2 → 100.
                if (totalValuesMap.containsKey(value.x)) {
                    totalValuesMap[value.x!!] = totalValuesMap[value.x]!! + value.y!!
                } else {
                    totalValuesMap[value.x!!] = value.y!!
                }
            }

            usageSummary.heavyLoads.forEach { loads ->
                val value = Value()
                value.x = loads.usageTime
                value.y = loads.usageSum?.toFloat()
                heavyLossValues.add(value)
                if (totalValuesMap.containsKey(value.x)) {
                    totalValuesMap[value.x!!] = totalValuesMap[value.x]!! + value.y!!
                } else {
                    totalValuesMap[value.x!!] = value.y!!
                }
            }

            totalValuesMap.forEach { (key, value) ->
                val v = Value()
                v.x = key
                v.y = value
                totalLoadValues.add(v)
            }
        }
        // Reached only for TOTAL_LOADS or an unknown loadType, since the other cases have already
        // returned.
        if (totalLoadValues.isNotEmpty()) {
            totalLoadValues =
                initMissingDataToZero(totalLoadValues.sortedBy { it!!.x }.toMutableList(), duration)
        }
        return totalLoadValues
    }

    // Appends a zero value for every slot of the duration range that has no entry
    private fun initMissingDataToZero(
        loadList: MutableList<Value?>,
        duration: String
    ):MutableList<Value?> {
        // Slot range by duration: WEEK_WISE 1..7, DAY_WISE 0..23, MONTH_WISE 1..31, YEAR_WISE
        // 1..12. Any other value falls back to 1..23.
        var i = 1
        var j = 23
        when (duration) {
            "WEEK_WISE" -> j = 7
            "DAY_WISE" -> {
                i = 0
                j = 23
            }

            "MONTH_WISE" -> j = 31
            "YEAR_WISE" -> j = 12
        }

        for (k in i..j) {
            // Existing slots keep their values. Entries outside the range are left in place, and
            // each check scans the whole list.
            if (!loadList.any { value -> value!!.x == k }) {
                val value = Value()
                value.x = k
                value.y = 0f
                loadList.add(value)
            }
        }
        return loadList
    }

    /**
     * Sums the y values as seconds and formats them as hours and minutes. Null y values count as
     * 0, and null items throw.
     */
    private fun getTotalConsumption(values: List<Value?>?): String {
        var totalDuration:Float = 0F
        if(values!=null){
            values.forEach{item->
                totalDuration+= item!!.y?:0F
            }
        }

        // The total is rounded before the division; for example, 7384.4 becomes 7384, which gives
        // 2hr 3mins.
        val hours = totalDuration.roundToInt() / 3600
        val minutes = (totalDuration.roundToInt() % 3600) / 60

        // Only an exact zero yields the padded "00hr 00mins". Small non-zero totals such as 30
        // give "0hr 0mins", because the numbers are not zero-padded.
        return if(totalDuration ==0F)
            "00hr 00mins"
        else
            "${hours}hr ${minutes}mins"
    }

    /**
     * Passes the filter unchanged to the view for navigation.
     */
    fun performAction(filter: UsageSummaryFilter) {
        view.navigateToNextScreen(filter)
    }

    companion object {
        /**
         * Tag attached to the error written to the file log when the request fails.
         */
        private val TAG: String = RoomLoadsPresenter::class.java.simpleName
    }
}
