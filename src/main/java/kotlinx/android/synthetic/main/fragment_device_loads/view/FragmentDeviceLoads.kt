// The views of layout fragment_device_loads, as the retired kotlin-android-extensions plugin
// exposed them on a View (`view.x`): looked up under that view.
package kotlinx.android.synthetic.main.fragment_device_loads.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.valbelix.lcon.R

val View.rcvLoadsGraph: RecyclerView get() = findViewById(R.id.rcvLoadsGraph)
val View.barChart: BarChart get() = findViewById(R.id.barChart)
val View.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val View.tvUnits: TextView get() = findViewById(R.id.tvUnits)
val View.tvNoData: TextView get() = findViewById(R.id.tvNoData)
val View.llXAxisDay: LinearLayout get() = findViewById(R.id.llXAxisDay)
val View.llXAxisWeek: LinearLayout get() = findViewById(R.id.llXAxisWeek)
val View.llXAxisMonth: LinearLayout get() = findViewById(R.id.llXAxisMonth)
val View.llXAxisYear: LinearLayout get() = findViewById(R.id.llXAxisYear)
