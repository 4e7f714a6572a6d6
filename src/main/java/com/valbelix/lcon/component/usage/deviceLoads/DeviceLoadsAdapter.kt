/*
 * Shows each UsageLoad as a row with its device name and a bar chart of its values. The owner sets
 * mContext, loadsList, tabId and mColor. bindItems reads these fields on every bind. It first runs
 * initGraph, which styles the chart and picks the axis strip and unit label from tabId. It then
 * runs setGraphData, which scales the values by the divisor for that same tabId and colours the
 * bars from mColor.
 */
package com.valbelix.lcon.component.usage.deviceLoads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.valbelix.lcon.R
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.UsageLoad
import com.valbelix.lcon.utils.CustomRenderer

class DeviceLoadsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set before any row is bound, because bindItems and setGraphData dereference it with
     * !! and throw if it is null.
     */
    var mContext: Context? = null
    var loadsList: List<UsageLoad> = ArrayList()
    /**
     * Selects the time range: 1 is the day strip in minutes, and 2 to 4 are the week, month and
     * year strips in hours. Any other value shows no strip and uses hours.
     */
    var tabId: Int? = null
    /**
     * 1 is blue, 2 green and 3 red. Any other value keeps the blue default in setGraphData.
     */
    var mColor: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_graph, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return loadsList.size
    }

    /**
     * Each position reports its own view type, so a holder is only handed back for the same
     * position and is never shared across rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItems(loadsList[position])
    }

    /**
     * Restyles the chart on every bind. CustomRenderer draws the bars, zoom and scaling are off,
     * and both y axes start at 0 with no labels. The x labels, the legend and the grid background
     * all end up disabled.
     */
    private fun initGraph(itemView: View) {
        val barChart = itemView.findViewById<BarChart>(R.id.barChart)
        barChart.setRenderer(
            CustomRenderer(
                barChart,
                barChart.animator,
                barChart.viewPortHandler
            )
        )
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setScaleEnabled(false)
        barChart.setDrawGridBackground(true)
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.xAxis.setDrawGridLines(true)
        barChart.xAxis.enableGridDashedLine(10f, 10f, 0f)
        barChart.xAxis.granularity = 1f
        barChart.xAxis.setDrawAxisLine(false)
        barChart.axisLeft.setDrawGridLines(false)
        barChart.axisLeft.setDrawLabels(false)
        barChart.axisLeft.setDrawAxisLine(false)
        barChart.axisLeft.axisMinimum = 0f
        barChart.axisRight.setDrawGridLines(false)
        barChart.axisRight.setDrawLabels(false)
        barChart.axisRight.setDrawAxisLine(false)
        barChart.axisRight.axisMinimum = 0f
        barChart.xAxis.xOffset = 20f
        val l = barChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.EMPTY
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        barChart.setDrawGridBackground(false)
        barChart.xAxis.setDrawLabels(false)
        l.isEnabled = false
        barChart.setViewPortOffsets(0f, 4f, 0f, 2f)

        barChart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)

        barChart.invalidate()
        // All four strips are hidden first, so a rebound row never keeps a strip from an earlier
        // tabId.
        itemView.findViewById<LinearLayout>(R.id.llXAxisDay).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisWeek).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisMonth).setVisible(false)
        itemView.findViewById<LinearLayout>(R.id.llXAxisYear).setVisible(false)

        // tabId picks the visible strip and the x label count: 1 is day with 8, 2 week with 6, 3
        // month with 6, and 4 year with 11.
        if (tabId == 1) {
            itemView.findViewById<LinearLayout>(R.id.llXAxisDay).setVisible(true)
            barChart.xAxis.setLabelCount(8)
        } else if (tabId == 2) {
            itemView.findViewById<LinearLayout>(R.id.llXAxisWeek).setVisible(true)
            barChart.xAxis.setLabelCount(6)
        } else if (tabId == 3) {
            itemView.findViewById<LinearLayout>(R.id.llXAxisMonth).setVisible(true)
            barChart.xAxis.setLabelCount(6)
        } else if (tabId == 4) {
            itemView.findViewById<LinearLayout>(R.id.llXAxisYear).setVisible(true)
            barChart.xAxis.setLabelCount(11)
        }
        barChart.axisLeft.removeAllLimitLines()

        // The minutes label is used only for tabId 1, matching the divisor in setGraphData. The
        // text is null if mContext is unset.
        itemView.findViewById<TextView>(R.id.tvUnits).text =
            if (tabId == 1) mContext?.getString(R.string.lbl_units_in_mins) else mContext?.getString(
                R.string.lbl_units_in_hrs
            )
    }

    /**
     * Converts the values into one data set labelled with load.units. The data set is coloured
     * from mColor and attached with value text and highlighting off.
     */
    private fun setGraphData(
        barChart: BarChart,
        load: UsageLoad
    ) {

        val values: ArrayList<BarEntry> = ArrayList()
        // The values list and every x and y must be non-null, or !! throws; bindItems checks only
        // the list.
        for (i in load.values!!) {
            // For tabId 1, y is divided by 60 (a y of 120 gives a bar of 2.0). Otherwise it is
            // divided by 3600 (a y of 7200 gives 2.0).
            if (tabId == 1) {
                values.add(BarEntry(i.x!!.toFloat(), i.y!! / 60f))
            } else {
                values.add(BarEntry(i.x!!.toFloat(), i.y!! / 3600f))
            }
        }

        val set1: BarDataSet = BarDataSet(values, load.units)
        set1.setDrawIcons(false)
        var color = R.color.usage_graph_blue
        when (mColor) {
            1 -> {
                color = R.color.usage_graph_blue
            }
            2 -> {
                color = R.color.usage_graph_green
            }
            3 -> {
                color = R.color.usage_graph_red
            }
        }
        set1.color = ContextCompat.getColor(mContext!!, color)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        data.setDrawValues(false)
        data.barWidth = 0.2f
        data.isHighlightEnabled = false

        barChart.setData(data)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the title, hides the consumption and average views, and restyles the chart. Data is
         * added only when values has at least one entry.
         */
        fun bindItems(load: UsageLoad) {

            itemView.background =
                ContextCompat.getDrawable(mContext!!, R.color.usage_rooms_list_bg)
            itemView.findViewById<TextView>(R.id.tvLoadTitle).text = load.deviceName
            itemView.findViewById<TextView>(R.id.tvLoadTitle)
                .setCompoundDrawables(null, null, null, null)
            itemView.findViewById<TextView>(R.id.tvConsumption).setVisible(false)
            itemView.findViewById<TextView>(R.id.tvAverage).setVisible(false)
            itemView.findViewById<TextView>(R.id.tvAvgLbl).setVisible(false)
            initGraph(itemView)
            // A null or empty values list leaves the chart with no data from this bind.
            if (load.values != null && !load.values.isNullOrEmpty()) {
                val chart = itemView.findViewById<BarChart>(R.id.barChart)
                setGraphData(chart, load)
            }
        }
    }
}
