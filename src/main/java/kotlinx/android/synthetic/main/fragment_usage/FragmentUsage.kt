// The views of layout fragment_usage, as the retired kotlin-android-extensions plugin exposed
// them to a Fragment: looked up in the fragment's view, null while it has none.
package kotlinx.android.synthetic.main.fragment_usage

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valbelix.lcon.R

val Fragment.rcvUsageHomeGraph: RecyclerView? get() = view?.findViewById(R.id.rcvUsageHomeGraph)
val Fragment.tvNoData: TextView? get() = view?.findViewById(R.id.tvNoData)
val Fragment.clTips: ConstraintLayout? get() = view?.findViewById(R.id.clTips)
val Fragment.tvUsageTitle: TextView? get() = view?.findViewById(R.id.tvUsageTitle)
val Fragment.ivUsageArrow: ImageView? get() = view?.findViewById(R.id.ivUsageArrow)
val Fragment.tvUsagePercentage: TextView? get() = view?.findViewById(R.id.tvUsagePercentage)
