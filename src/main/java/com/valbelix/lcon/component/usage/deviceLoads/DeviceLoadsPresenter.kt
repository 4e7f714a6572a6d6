/*
 * Fetches a usage summary for a filter and turns each device's loads into chart points. It also
 * sums all devices into one total series per x, then pushes both to the view. attachView must run
 * before onCreate, which reads the view's Context, and onCreate creates the disposable container
 * that onStop disposes. Each request clears the shared totalValuesMap, fills it while walking
 * devices, and reads it back in getTotalValues. Gaps in every series are padded with zero points
 * over the range the duration mode selects.
 */
package com.valbelix.lcon.component.usage.deviceLoads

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
import javax.inject.Inject

class DeviceLoadsPresenter @Inject constructor(
    private val usageUseCase: UsageUseCase
) : Presenter<DeviceLoadsView> {

    override fun onStart() {}

    override fun onCreate() {
        // Recreated on every onCreate, because a disposed CompositeDisposable disposes anything
        // later added to it at once.
        compositeDisposable = CompositeDisposable()
        fileLogUtil = FileLogUtil(view.getContext())
    }

    override fun onStop() {
        compositeDisposable.dispose()
    }

    override fun onPause() {}

    override fun onResume() {}

    fun getDeviceWiseSummary(usageSummaryFilter: UsageSummaryFilter) {
        // Totals from a previous request are dropped so that sums don't build up across calls.
        totalValuesMap.clear()
        compositeDisposable.add(
            usageUseCase.getUsageSummary(usageSummaryFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { view.showProgress(true) }
                .doFinally { view.showProgress(false) }
                .subscribe(
                    { usageSummary ->
                        if (usageSummary != null) {
                            // durationMode must be set on the filter, since it picks the padding
                            // range.
                            val durationMode = usageSummaryFilter.durationMode!!
                            processSummaryData(usageSummary, durationMode)
                        } else {
                            view.showNoData()
                        }
                    },
                    { error ->
                        view.showNoData()
                        fileLogUtil.logError(TAG, "Error getDeviceWiseSummary " + error.message)
                    }
                )
        )
    }

    private fun processSummaryData(usageSummary: DeviceUsageSummary, duration: String) {
        var isListEmpty = true
        val deviceUsageList = ArrayList<UsageLoad>()
        for (allLoads in usageSummary.loads) {
            val deviceUsage = UsageLoad()

            // Each entry is round-tripped through JSON so it can be read as a
            // ScreenWiseUsageSummary.
            val screenWiseData = Gson().fromJson(
                Gson().toJson(allLoads),
                ScreenWiseUsageSummary::class.java
            )

            deviceUsage.floorUid = screenWiseData.floorUid
            deviceUsage.floorName = screenWiseData.floorName
            deviceUsage.roomUid = screenWiseData.roomUid
            deviceUsage.roomName = screenWiseData.roomName
            deviceUsage.deviceUid = screenWiseData.deviceUid
            deviceUsage.deviceName = screenWiseData.deviceName

            deviceUsage.title = screenWiseData.deviceName
            deviceUsage.consumption = screenWiseData.floorName

            var listValues = mutableListOf<Value>()

            /*Initialize usage data*/
            for (load in screenWiseData.loads) {
                val x = load.usageTime
                val y = load.usageSum?.toFloat()

                val value = Value()
                value.x = x
                value.y = y
                listValues.add(value)

                // Every load needs a non-null usageTime and usageSum, or the !! throws. Values at
                // the same x from different devices add up, so 2.0 and 1.5 at x=3 give 3.5.
                if (totalValuesMap.containsKey(x!!)) {
                    totalValuesMap[x] = totalValuesMap[x]!! + y!!
                } else {
                    totalValuesMap[x] = y!!
                }
            }

            // A device with no loads keeps an empty list with no zero padding, and leaves
            // isListEmpty unchanged.
            if (listValues.isNotEmpty()) {
                isListEmpty = false
                // The list is sorted before and after padding, because initMissingDataToZero
                // appends the missing points at the end.
                listValues =
                    initMissingDataToZero(listValues.sortedBy { it.x }.toMutableList(), duration)
                        .sortedBy { it.x }.toMutableList()
            }

            deviceUsage.values = listValues
            deviceUsageList.add(deviceUsage)
        }

        /*Process and update UI*/
        val totalLoadsValue = getTotalValues(duration)
        // This is empty only when no device reported any point, and the graph then gets null.
        if (totalLoadsValue.isEmpty()) {
            view.updateGraphsUI(null)
        } else {
            // Sorting again after getTotalValues has padded means nothing is added here, so the
            // totals reach the view fully in ascending x order, like the per-device lists.
            val sortedTotals: MutableList<Value> =
                initMissingDataToZero(totalLoadsValue.sortedBy { it.x }.toMutableList(), duration)
            view.updateGraphsUI(sortedTotals)
        }

        // No data is shown only if every device's list was empty, and the graph update above still
        // happens first.
        if (isListEmpty) {
            view.showNoData()
        } else {
            view.updateDeviceWiseSummary(deviceUsageList)
        }
    }

    private fun getTotalValues(duration: String): MutableList<Value> {
        var totalValues = mutableListOf<Value>()
        // The map keeps insertion order rather than x order, so the list is sorted before padding.
        for (entry in totalValuesMap.entries.iterator()) {
            val item = Value()
            item.x = entry.key
            item.y = entry.value
            totalValues.add(item)
        }

        if (totalValues.isNotEmpty()) {
            totalValues =
                initMissingDataToZero(totalValues.sortedBy { it.x }.toMutableList(), duration)
        }

        return totalValues
    }

    private fun initMissingDataToZero(
        loadList: MutableList<Value>,
        duration: String
    ): MutableList<Value> {
        // Unknown modes keep the default range 1..23. For example, WEEK_WISE pads 1..7, so x
        // values 2 and 5 gain 1, 3, 4, 6 and 7, giving [2, 5, 1, 3, 4, 6, 7]. Points outside the
        // range are kept.
        var startPoint = 1
        var endPoint = 23

        when (duration) {
            "DAY_WISE" -> {
                startPoint = 0
                endPoint = 23
            }
            "WEEK_WISE" -> {
                endPoint = 7
            }
            "MONTH_WISE" -> {
                endPoint = 31
            }
            "YEAR_WISE" -> {
                endPoint = 12
            }
        }

        for (point in startPoint..endPoint) {
            val itemExist = loadList.any { it.x == point }
            if (itemExist.not()) {
                val missingValue = Value()
                missingValue.x = point
                missingValue.y = 0F
                loadList.add(missingValue)
            }
        }

        return loadList
    }

    override fun attachView(view: DeviceLoadsView) {
        this.view = view
    }

    companion object {
        private val TAG = DeviceLoadsPresenter::class.java.simpleName
    }

    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var fileLogUtil: FileLogUtil

    private lateinit var view: DeviceLoadsView

    /**
     * Shared by processSummaryData and getTotalValues, this maps each time point x to the usage
     * summed over all devices for the current request.
     */
    private val totalValuesMap = LinkedHashMap<Int, Float>()
}
