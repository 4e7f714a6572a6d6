// The views of layout fragment_room_loads, as the retired kotlin-android-extensions plugin exposed
// them on a View (`view.x`): looked up under that view.
package kotlinx.android.synthetic.main.fragment_room_loads.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.valbelix.lcon.R

/**
 * Each property runs findViewById on every read, with no caching, and searches the receiver and
 * its descendants, so the receiver must be the inflated fragment_room_loads view or one containing
 * it.
 */
val View.rcvLoadsGraph: RecyclerView get() = findViewById(R.id.rcvLoadsGraph)
/**
 * The three chart sections: main, Light and Heavy; each has its own chart, unit label, consumption
 * text and x-axis rows below.
 */
val View.llMainGraph: LinearLayout get() = findViewById(R.id.llMainGraph)
val View.llLightGraph: LinearLayout get() = findViewById(R.id.llLightGraph)
val View.llHeavyGraph: LinearLayout get() = findViewById(R.id.llHeavyGraph)
/**
 * rcvLoadsGraph, barChart, tvHeaderTitle, tvUnits, tvNoData and the four main x-axis rows are also
 * declared for fragment_device_loads with the same ids, so either import finds the same view.
 */
val View.barChart: BarChart get() = findViewById(R.id.barChart)
val View.barChartLight: BarChart get() = findViewById(R.id.barChartLight)
val View.barChartHeavy: BarChart get() = findViewById(R.id.barChartHeavy)
/**
 * Title shared by the whole screen; tvLoadTitle below is separate.
 */
val View.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val View.tvLoadTitle: TextView get() = findViewById(R.id.tvLoadTitle)
val View.tvNoData: TextView get() = findViewById(R.id.tvNoData)
val View.tvUnits: TextView get() = findViewById(R.id.tvUnits)
val View.tvUnitsLight: TextView get() = findViewById(R.id.tvUnitsLight)
val View.tvUnitsHeavy: TextView get() = findViewById(R.id.tvUnitsHeavy)
/**
 * Consumption texts follow the same main, Light, Heavy order as the charts and units.
 */
val View.tvConsumption: TextView get() = findViewById(R.id.tvConsumption)
val View.tvConsumptionLight: TextView get() = findViewById(R.id.tvConsumptionLight)
val View.tvConsumptionHeavy: TextView get() = findViewById(R.id.tvConsumptionHeavy)
/**
 * X-axis rows of the main chart, one per period; the Light and Heavy sets below repeat the same
 * four periods for their charts.
 */
val View.llXAxisDay: LinearLayout get() = findViewById(R.id.llXAxisDay)
val View.llXAxisWeek: LinearLayout get() = findViewById(R.id.llXAxisWeek)
val View.llXAxisMonth: LinearLayout get() = findViewById(R.id.llXAxisMonth)
val View.llXAxisYear: LinearLayout get() = findViewById(R.id.llXAxisYear)
val View.llXAxisDayLight: LinearLayout get() = findViewById(R.id.llXAxisDayLight)
val View.llXAxisWeekLight: LinearLayout get() = findViewById(R.id.llXAxisWeekLight)
val View.llXAxisMonthLight: LinearLayout get() = findViewById(R.id.llXAxisMonthLight)
val View.llXAxisYearLight: LinearLayout get() = findViewById(R.id.llXAxisYearLight)
val View.llXAxisDayHeavy: LinearLayout get() = findViewById(R.id.llXAxisDayHeavy)
val View.llXAxisWeekHeavy: LinearLayout get() = findViewById(R.id.llXAxisWeekHeavy)
val View.llXAxisMonthHeavy: LinearLayout get() = findViewById(R.id.llXAxisMonthHeavy)
val View.llXAxisYearHeavy: LinearLayout get() = findViewById(R.id.llXAxisYearHeavy)
