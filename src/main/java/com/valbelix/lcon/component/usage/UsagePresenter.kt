/*
 * Loads a device usage summary through the use case on an IO thread and, back on the main thread,
 * turns it into three chart series (total, light and heavy loads) for the view. Each series gets
 * per-slot values, an average and an hour/minute total, and the summary also gets a percentage
 * change against the previous period. attachView must run before onCreate, because onCreate reads
 * the view's context. The three LinkedHashMaps are shared state: getUsageSummary clears them, the
 * light and heavy passes fill them, and the total pass reads what those passes left. Because of
 * this, the light and heavy series must be built before the total series.
 */
package com.valbelix.lcon.component.usage

import com.valbelix.lcon.R
import com.valbelix.lcon.base.Presenter
import com.valbelix.lcon.models.Usage
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.Value
import com.valbelix.lcon.models.usage.DeviceUsageSummary
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.usecase.UsageUseCase
import com.valbelix.lcon.utils.DateUtil
import com.valbelix.projectlevellib.util.FileLogUtil
import com.valbelix.projectlevellib.util.PrefUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.roundToInt

class UsagePresenter @Inject constructor(
        private val usageUseCase: UsageUseCase
) : Presenter<UsageView> {

    companion object {
        private val TAG = UsagePresenter::class.java.simpleName
    }

    /**
     * Set only by attachView, so any lifecycle or load call before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: UsageView
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var fileLogUtil: FileLogUtil
    private lateinit var prefUtils: PrefUtils

    override fun onCreate() {
        compositeDisposable = CompositeDisposable()
        fileLogUtil = FileLogUtil(view.getContext())
        prefUtils = PrefUtils(view.getContext())
    }

    override fun onStart() {

    }

    override fun onStop() {
        // Once disposed, a CompositeDisposable disposes anything added later, so a getUsageSummary
        // call after onStop is cancelled unless onCreate runs again.
        compositeDisposable.dispose()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun attachView(view: UsageView) {
        this.view = view
    }

    fun performAction(filter: UsageSummaryFilter) {
        view.navigateToLoadsActivity(filter)
    }

    /**
     * Keyed by time slot x, it sums light and heavy usage per slot, so it holds the data for the
     * total series.
     */
    private val totalValuesMap = LinkedHashMap<Int, Float>()

    private val lightLoadValuesMap = LinkedHashMap<Int, Float>()

    private val heavyLoadValuesMap = LinkedHashMap<Int, Float>()

    fun getUsageSummary(usageSummaryFilter: UsageSummaryFilter) {
        // The maps add into existing entries, so without clearing them a second request would
        // stack its sums on top of the previous one.
        totalValuesMap.clear()
        lightLoadValuesMap.clear()
        heavyLoadValuesMap.clear()

        compositeDisposable.add(
                usageUseCase.getUsageSummary(usageSummaryFilter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            view.showProgress(true)
                        }.doFinally {
                            view.showProgress(false)
                        }.subscribe({
                            if (it != null) {
                                // durationMode must be non-null here and in the error branch,
                                // because both paths force-unwrap it.
                                calculateSummaryData(it, usageSummaryFilter.durationMode!!)
                            } else {
                                view.showNoData()
                            }
                        }, {
                            // On failure, it still renders empty series, zero totals and no
                            // percentage instead of showNoData.
                            calculateSummaryData(null, usageSummaryFilter.durationMode!!)

                            fileLogUtil.logError(TAG, "Error while getUsageSummary ${it.message}")
                        })
        )
    }

    /**
     * Builds the header and three series from a possibly null summary and pushes them to the view.
     * A null summary yields empty value lists.
     */
    private fun calculateSummaryData(usageSummary: DeviceUsageSummary?, duration: String) {
        val usage = Usage()

        var headerTitle: String? = view.getContext().getString(R.string.today)

        var graphThickness = "thin"

        var tabId = 1

        val loads: ArrayList<UsageLoad> = ArrayList()

        val lightLoads = UsageLoad()

        val heavyLoads = UsageLoad()

        val totalConsumption = UsageLoad()

        // Hours is the default unit. Only DAY_WISE switches all three series to minutes.
        lightLoads.units = view.getContext().getString(R.string.lbl_units_in_hrs)

        heavyLoads.units = view.getContext().getString(R.string.lbl_units_in_hrs)

        totalConsumption.units = view.getContext().getString(R.string.lbl_units_in_hrs)

        // An unmatched duration keeps the defaults: the today title, a thin graph, tab 1 and hour
        // units.
        when (duration) {
            "DAY_WISE" -> {
                headerTitle = view.getContext().getString(R.string.today)

                graphThickness = "thin"

                tabId = 1

                lightLoads.units = view.getContext().getString(R.string.lbl_units_in_mins)

                heavyLoads.units = view.getContext().getString(R.string.lbl_units_in_mins)

                totalConsumption.units = view.getContext().getString(R.string.lbl_units_in_mins)
            }
            "WEEK_WISE" -> {
                headerTitle = DateUtil.getCalculatedDate("dd MMM")

                graphThickness = "wide"

                tabId = 2
            }
            "MONTH_WISE" -> {
                headerTitle = DateUtil.getDate("MMMM yyyy")

                graphThickness = "thin"

                tabId = 3
            }
            "YEAR_WISE" -> {
                headerTitle = DateUtil.getFirstAndLastDates("MMM yyyy")

                graphThickness = "wide"

                tabId = 4
            }
        }

        usage.headerTitle = headerTitle

        // light loads
        lightLoads.title = view.getContext().getString(R.string.lbl_light_loads)

        lightLoads.color = 2

        // Besides returning light values, this call adds into totalValuesMap, which the
        // TOTAL_LOADS call reads.
        lightLoads.values = getLoadValues(usageSummary, "LIGHT_LOADS", duration)

        lightLoads.avg = getAverage(lightLoads.values)

        lightLoads.consumption = getTotalConsumption(lightLoads.values)

        // heavy loads
        heavyLoads.title = view.getContext().getString(R.string.lbl_heavy_loads)

        heavyLoads.color = 3

        heavyLoads.values = getLoadValues(usageSummary, "HEAVY_LOADS", duration)

        heavyLoads.avg = getAverage(heavyLoads.values)

        heavyLoads.consumption = getTotalConsumption(heavyLoads.values)

        //total consumption
        totalConsumption.title = view.getContext().getString(R.string.lbl_total_consumption)

        totalConsumption.color = 1

        totalConsumption.values = getLoadValues(usageSummary, "TOTAL_LOADS", duration)

        // Averages over light and heavy values together, not over the total series. getLoadValues
        // never returns null, so the force-unwraps hold.
        totalConsumption.avg = getAverage(lightLoads.values!! + heavyLoads.values!!)

        totalConsumption.consumption = getTotalConsumption(totalConsumption.values)


        loads.addAll(listOf(totalConsumption, lightLoads, heavyLoads))

        usage.loads = loads

        // With a null summary, the previous value is null and the result is Pair(null, false).
        val consumptionPercentage = getConsumptionPercentage(
                totalConsumption.values,
                usageSummary?.previousTotalConsumption
        )

        usage.consumptionPercentage = consumptionPercentage.first

        usage.isGreaterToPrevious = consumptionPercentage.second

        view.updateHeaderUI(usage)

        view.updateUsageSummary(loads, graphThickness, tabId)
    }

    /**
     * Treats each y as seconds. For example, a total of 5430 gives 5430/3600 = 1 hour and 1830/60
     * = 30 minutes, so "1hr 30mins". Only an exact zero total gets the padded "00hr 00mins", while
     * 59 seconds gives "0hr 0mins".
     */
    private fun getTotalConsumption(values: List<Value>?): String? {
        var total = 0f

        values?.forEach {
            total += it.y ?: 0f
        }

        val hour = total.roundToInt() / 3600

        val mins = (total.roundToInt() % 3600) / 60

        return if (total == 0f) {
            "00hr 00mins"
        } else {
            "${hour}hr ${mins}mins"
        }
    }

    /**
     * Counts only entries with y > 0, so zero padding from initMissingDataToZero does not lower
     * the average. For example, 0, 30 and 45 give 75/2 = 37 by integer division.
     */
    private fun getAverage(values: List<Value>?): String? {
        if (values == null || values.isEmpty()) return "0"

        var total = 0f

        var entities = 0

        values.forEach {
            total += it.y ?: 0f

            if (it.y ?: 0f > 0f)
                entities++
        }

        return if (total == 0f || entities <= 0) "0" else (total.roundToInt() / entities).toString()
    }

    private fun getLoadValues(
            usageSummary: DeviceUsageSummary?,
            loadType: String,
            duration: String
    ): List<Value>? {
        // A null summary returns an empty list and leaves the shared maps untouched.
        if (usageSummary == null) return ArrayList()

        val lightLoadValues = ArrayList<Value>()

        val heavyLoadValues = ArrayList<Value>()

        val totalValues = ArrayList<Value>()

        if (loadType == "LIGHT_LOADS") {
            usageSummary.lightLoads.forEach {
                val value = Value()
                value.x = it.usageTime
                value.y = it.usageSum?.toFloat()

                // Duplicate usageTime entries are summed per slot. A null usageTime or usageSum
                // throws a NullPointerException through the force-unwraps.
                totalValuesMap[value.x!!] =
                        totalValuesMap[value.x!!]?.plus(value.y!!) ?: value.y!!

                lightLoadValuesMap[value.x!!] =
                        lightLoadValuesMap[value.x!!]?.plus(value.y!!) ?: value.y!!
            }

            lightLoadValuesMap.forEach {
                val value = Value()
                value.x = it.key
                value.y = it.value

                lightLoadValues.add(value)
            }

            // The list is sorted before padding, and missing slots are appended after it, so the
            // result is in x order only when no slot was missing.
            return if (lightLoadValues.isNotEmpty()) initMissingDataToZero(
                    lightLoadValues.sortedBy { it.x }.toMutableList(),
                    duration
            ) else lightLoadValues
        }

        if (loadType == "HEAVY_LOADS") {
            usageSummary.heavyLoads.forEach {
                val value = Value()
                value.x = it.usageTime
                value.y = it.usageSum?.toFloat()

                totalValuesMap[value.x!!] =
                        totalValuesMap[value.x!!]?.plus(value.y!!) ?: value.y!!

                heavyLoadValuesMap[value.x!!] =
                        heavyLoadValuesMap[value.x!!]?.plus(value.y!!) ?: value.y!!
            }

            heavyLoadValuesMap.forEach {
                val value = Value()
                value.x = it.key
                value.y = it.value

                heavyLoadValues.add(value)
            }

            return if (heavyLoadValues.isNotEmpty()) initMissingDataToZero(
                    heavyLoadValues.sortedBy { it.x }.toMutableList(),
                    duration
            ) else heavyLoadValues
        }

        // Reads only what earlier LIGHT_LOADS and HEAVY_LOADS calls stored. Any other loadType
        // falls through with an empty list.
        if (loadType == "TOTAL_LOADS")
            totalValuesMap.forEach {
                val value = Value()
                value.x = it.key
                value.y = it.value

                totalValues.add(value)
            }

        return if (totalValues.isNotEmpty()) initMissingDataToZero(
                totalValues.sortedBy { it.x }.toMutableList(),
                duration
        ) else totalValues
    }

    /**
     * Fills slot gaps with y = 0. DAY_WISE covers 0..23, WEEK_WISE 1..7, MONTH_WISE 1..31,
     * YEAR_WISE 1..12, and anything else 1..23. For example, WEEK_WISE with x = 2 and 5 appends 1,
     * 3, 4, 6 and 7. Points outside the range are kept.
     */
    private fun initMissingDataToZero(
            loadList: MutableList<Value>,
            duration: String
    ): List<Value> {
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
            // A linear scan for each point, so the cost grows with range size times list size.
            val itemExist = loadList.any { it.x == point }
            if (!itemExist) {
                val missingValue = Value()
                missingValue.x = point
                missingValue.y = 0f
                loadList.add(missingValue)
            }
        }

        return loadList
    }

    /**
     * Returns the percentage change relative to the larger of the two totals, plus whether the
     * current total is at least the previous one. Empty values or a null previous total give
     * Pair(null, false).
     */
    private fun getConsumptionPercentage(
            totalConsumption: List<Value>?,
            previousConsumption: Long?
    ): Pair<String?, Boolean> {
        if (totalConsumption.isNullOrEmpty() || previousConsumption == null) {
            return Pair(null, false)
        }

        var currentTotalInMins = 0f

        totalConsumption.forEach {
            currentTotalInMins += it.y ?: 0f
        }

        val df = DecimalFormat("#.#")

        // "#.#" keeps at most one decimal, and CEILING rounds upward.
        df.roundingMode = RoundingMode.CEILING

        // Example: a current total of 50 against a previous 200 gives (150/200)*100 = "75" with
        // false, and 300 against 200 gives 33.33… rounded up to "33.4" with true. Equal totals
        // take the else branch and report true.
        return if (currentTotalInMins < previousConsumption) {
            return Pair(
                    df.format(((previousConsumption - currentTotalInMins) / previousConsumption) * 100),
                    false
            )
        } else {
            return Pair(
                    df.format(((currentTotalInMins - previousConsumption) / currentTotalInMins) * 100),
                    true
            )
        }
    }
}
