// The views of layout fragment_usage_view_pager, as the retired kotlin-android-extensions plugin
// exposed them to a Fragment: looked up in the fragment's view, which must exist.
package kotlinx.android.synthetic.main.fragment_usage_view_pager

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valbelix.lcon.R

val Fragment.vpUsage: ViewPager get() = requireView().findViewById(R.id.vpUsage)
val Fragment.tabs: TabLayout get() = requireView().findViewById(R.id.tabs)
val Fragment.tvDay: TextView get() = requireView().findViewById(R.id.tvDay)
val Fragment.tvWeek: TextView get() = requireView().findViewById(R.id.tvWeek)
val Fragment.tvMonth: TextView get() = requireView().findViewById(R.id.tvMonth)
val Fragment.tvYear: TextView get() = requireView().findViewById(R.id.tvYear)
val Fragment.ivSeparator1: ImageView get() = requireView().findViewById(R.id.ivSeparator1)
val Fragment.ivSeparator2: ImageView get() = requireView().findViewById(R.id.ivSeparator2)
val Fragment.ivSeparator3: ImageView get() = requireView().findViewById(R.id.ivSeparator3)
