/*
 * Renders one bar-chart card per UsageLoad in a RecyclerView and turns taps on a card title into a
 * UsageSummaryFilter for the listener. Binding a row sets the title and consumption text, then
 * initGraph styles the chart, the axis label strip, the average line and the text colours, and
 * setGraphData fills in the bars only when the load has values. The caller sets mList, mContext,
 * tabId, isBarValuesOnTopVisible and graphThickness before binding. mContext must be non-null by
 * then, because both chart methods dereference it with !!.
 */
package com.valbelix.lcon.component.usage

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.valbelix.lcon.R
import com.valbelix.lcon.extensions.color
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.CustomGraphValueFormatter
import com.valbelix.lcon.utils.CustomRenderer

class UsageAdapter(val listener: (UsageSummaryFilter) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mList: List<UsageLoad> = ArrayList()
    var mContext: Context? = null
    /**
     * Sets the time unit and the x-axis label strip. Tab 1 shows minutes (seconds divided by 60).
     * Tabs 2 to 4, null and any other value show hours (divided by 3600). Values outside 1 to 4
     * show no label strip.
     */
    var tabId: Int? = null
    /**
     * When true, bar values are drawn above the bars, the top viewport offset grows from 4 to 24,
     * and the consumption text is italic in a neutral colour instead of bold in the load colour.
     */
    var isBarValuesOnTopVisible: Boolean = false
    /**
     * "thin", "medium" and "wide" map to bar widths 0.2, 0.4 and 0.6. Any other value, including
     * null, keeps the library's default width.
     */
    var graphThickness: String? = null

    /**
     * When true, the filter passed to the listener carries no roomUid.
     */
    var isUsageScreen = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val  view  = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_graph, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(load: UsageLoad) {

            itemView.findViewById<TextView>(R.id.tvLoadTitle).text = load.title
            itemView.findViewById<TextView>(R.id.tvConsumption).text = load.consumption
            initGraph(itemView,load)
            // With null or empty values, setData is skipped and the chart is given no new data for
            // this load.
            if(load.values!=null && load.values!!.isNotEmpty())
                setGraphData(itemView.findViewById(R.id.barChart), load)

            itemView.findViewById<TextView>(R.id.tvLoadTitle).setOnClickListener {

                val filter = UsageSummaryFilter()
                // The load colour code doubles as the load category: 1 is total, 2 is light and 3
                // is heavy. Unknown codes fall back to TOTAL_LOADS.
                filter.type = when (load.color) {
                    1 -> "TOTAL_LOADS"
                    2 -> "LIGHT_LOADS"
                    3 -> "HEAVY_LOADS"
                    else -> "TOTAL_LOADS"
                }

                // Reads the title text set above, trimmed, so it equals load.title without
                // surrounding whitespace.
                filter.summaryType = itemView.findViewById<TextView>(R.id.tvLoadTitle).text.toString().trim()
                if (!isUsageScreen) {
                    filter.roomUid = load.roomUid
                }

               listener(filter)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position; onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItems(mList[position])
    }


    private fun initGraph(itemView: View, load: UsageLoad) {

        val barChart: BarChart = itemView.findViewById(R.id.barChart)

        barChart.renderer = CustomRenderer(barChart, barChart.animator, barChart.viewPortHandler)

        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        val description = barChart.description
        description.isEnabled = false
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setScaleEnabled(false)
        barChart.setDrawGridBackground(true)

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.granularity = 1f
        xAxis.setDrawAxisLine(false)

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


        xAxis.setXOffset(20f);


        // Uses the same code-to-colour mapping as setGraphData, here for the average line and the
        // average and consumption text.
        val color = when (load.color) {
            1 -> R.color.usage_graph_blue
            2 -> R.color.usage_graph_green
            3 -> R.color.usage_graph_red
            else -> R.color.usage_graph_blue
        }

        barChart.setDrawGridBackground(false)
        xAxis.setDrawLabels(false)
        val legend = barChart.legend
        legend.isEnabled = false

        // The extra top offset leaves room for the value labels drawn above the tallest bars.
        if (isBarValuesOnTopVisible)
            barChart.setViewPortOffsets(0f, 24f, 0f, 2f);
        else
            barChart.setViewPortOffsets(0f, 4f, 0f, 2f);
        barChart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        barChart.invalidate()

        // All four strips are hidden first, so only the one picked for tabId below stays visible.
        itemView.findViewById<LinearLayout>(R.id.llXAxisDay).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisWeek).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisMonth).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisYear).setVisible(false)

        when {
            tabId == 1 -> {
                itemView.findViewById<LinearLayout>(R.id.llXAxisDay).setVisible(true)
                xAxis.labelCount = 8
            }
            tabId == 2 -> {
                itemView.findViewById<LinearLayout>(R.id.llXAxisWeek).setVisible(true)
                xAxis.labelCount = 6
            }
            tabId == 3 -> {
                itemView.findViewById<LinearLayout>(R.id.llXAxisMonth).setVisible(true)
                xAxis.labelCount = 6
            }
            tabId == 4 -> {
                itemView.findViewById<LinearLayout>(R.id.llXAxisYear).setVisible(true)
                xAxis.labelCount = 11

            }

        }
        val tvAverage = itemView.findViewById<TextView>(R.id.tvAverage)
        // Example: avg 5400 on tab 2 gives 5400 / 3600 = 1 and "1hrs"; avg 90 on tab 1 gives 1 and
        // "1mins". Integer division truncates, so an hours-tab average under 3600 becomes 0.
        var average: Int = (load.avg ?: 0).toString().toInt()

        var lblAvg: String = ""
        lblAvg = lblAvg.plus(
                if (tabId == 1) {
                    // The division reassigns average inside the expression, so the check below
                    // tests the converted value, not the raw seconds.
                    average /= 60
                    "${average}mins"
                } else {
                    average /= 3600
                    "${average}hrs"
                }
        )

        // The limit line sits at the converted average, in the same unit as the bar heights from
        // setGraphData. A zero or negative result hides the line and both average labels.
        if (average > 0) {
            val ll1 = LimitLine(average.toFloat(), "")
            ll1.lineWidth = 1f
            ll1.enableDashedLine(6f, 4f, 0f)
            ll1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            ll1.textSize = 10f
            ll1.lineColor = mContext!!.color(color)
            // Clearing first leaves the left axis with exactly one average line after each bind.
            leftAxis.removeAllLimitLines() // reset all limit lines
            leftAxis.addLimitLine(ll1)
            tvAverage.setVisible(true)
            itemView.findViewById<TextView>(R.id.tvAvgLbl).setVisible(true)

        } else {
            leftAxis.removeAllLimitLines() // reset all limit lines
            tvAverage.setVisible(false)
            itemView.findViewById<TextView>(R.id.tvAvgLbl).setVisible(false)
        }
        tvAverage.text = lblAvg

        // The unit caption follows the same minutes-or-hours rule as the bar values.
        itemView.findViewById<TextView>(R.id.tvUnits).text =
                if (tabId == 1) mContext!!.getString(R.string.lbl_units_in_mins)
                else mContext!!.getString(R.string.lbl_units_in_hrs)

        tvAverage.setTextColor(mContext!!.color(color))

        val tvConsumption = itemView.findViewById<TextView>(R.id.tvConsumption)
        if (isBarValuesOnTopVisible) {
            tvConsumption.setTextColor(mContext!!.color(R.color.text_color_v2))
            tvConsumption.setTypeface(null, Typeface.ITALIC)
            tvConsumption.text = "${load.consumption}  "
        } else {
            tvConsumption.setTextColor(mContext!!.color(color))
            tvConsumption.setTypeface(null, Typeface.BOLD)
        }

    }

    private fun setGraphData(barChart: BarChart, load: UsageLoad) {

        val values = ArrayList<BarEntry>()
        // Each point's y is divided into minutes or hours to match the average line. A null x or y
        // throws here.
        for (point in load.values!!) {
            // tab 1 (day) is shown in minutes, the others in hours
            if (tabId == 1) {
                values.add(BarEntry(
                        point.x!!.toFloat(),
                        point.y!! / 60f))
            } else {
                values.add(BarEntry(
                        point.x!!.toFloat(),
                        point.y!! / 3600f))
            }
        }

        // Bars take the load colour, so bars, average line and average text share one colour.
        val set1 = BarDataSet(values, load.units)
        set1.setDrawIcons(false)
        set1.color =  mContext!!.color(
                when (load.color) {
                    1 -> R.color.usage_graph_blue
                    2 -> R.color.usage_graph_green
                    3 -> R.color.usage_graph_red
                    else -> R.color.usage_graph_blue
                }
        )

        val dataSets = java.util.ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        // Value labels are drawn only when the top offset in initGraph made room for them.
        data.setDrawValues(isBarValuesOnTopVisible)

        // Only these three strings change the bar width.
        when (graphThickness) {
            "thin" -> data.barWidth = 0.2f
            "wide" -> data.barWidth = 0.6f
            "medium" -> data.barWidth = 0.4f
        }

        data.isHighlightEnabled = false
        // Tapping bars does nothing visible, and bar value labels are formatted by
        // CustomGraphValueFormatter.
        data.setValueFormatter(CustomGraphValueFormatter())
        barChart.setData(data)
    }


}
