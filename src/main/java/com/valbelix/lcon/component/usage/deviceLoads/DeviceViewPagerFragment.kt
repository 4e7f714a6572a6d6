/*
 * Shows device loads for one usage filter as four swipeable pages (day, week, month, year) and
 * keeps a row of tab labels and separators in step with the selected page. start() stores the
 * filter in the arguments and swaps the fragment into a container. onActivityCreated then builds
 * the pager adapter from that filter, links the tabs and listens for page changes. Each page gets
 * its own copy of the filter, with durationMode set to that page's title.
 */
package com.valbelix.lcon.component.usage.deviceLoads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valbelix.lcon.R
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.ApplicationUtils
import kotlinx.android.synthetic.main.fragment_usage_view_pager.*

class DeviceViewPagerFragment : Fragment() {

    // Assigned only by start(), into the arguments, so a re-created fragment builds the adapter
    // with it again.
    var itemClicked: UsageSummaryFilter
        get() = requireArguments().getSerializable("itemClicked") as UsageSummaryFilter
        set(value) { arguments = Bundle().apply { putSerializable("itemClicked", value) } }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_usage_view_pager, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter takes the activity as its Context, so setup is skipped when the fragment has
        // no activity.
        if (activity != null && isAdded()) {
            // childFragmentManager makes the page fragments children of this fragment rather than
            // of the activity.
            vpUsage.adapter =
                activity?.let { childFragmentManager?.let { it1 -> CustomPagerAdapter(it1, it, itemClicked) } }
            tabs.setupWithViewPager(vpUsage)
            vpUsage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Only page selection matters here. The two scroll callbacks are left empty on
                // purpose.
                override fun onPageSelected(position: Int) {
                    tabSelectionHandler(position)
                }
            })
        }
    }

    // Clears every label highlight and shows every separator, then hides the separators next to
    // the selected label and gives that label the white rounded background. For example, position
    // 2 hides separators 2 and 3 around tvMonth. Any position outside 0 to 3 is treated as the day
    // tab.
    private fun tabSelectionHandler(position: Int) {
        tvDay.background = null
        tvWeek.background = null
        tvMonth.background = null
        tvYear.background = null
        ivSeparator1.setVisible(true)
        ivSeparator2.setVisible(true)
        ivSeparator3.setVisible(true)
        val tvToBeUpdated = when (position) {
            0 -> {
                ivSeparator1.visibility = View.INVISIBLE
                tvDay
            }
            1 -> {
                ivSeparator1.visibility = View.INVISIBLE
                ivSeparator2.visibility = View.INVISIBLE
                tvWeek
            }
            2 -> {
                ivSeparator2.visibility = View.INVISIBLE
                ivSeparator3.visibility = View.INVISIBLE
                tvMonth
            }
            3 -> {
                ivSeparator3.visibility = View.INVISIBLE
                tvYear
            }
            else -> tvDay.apply {
                ivSeparator1.visibility = View.INVISIBLE
            }
        }
        tvToBeUpdated.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_rounded_white, null)
    }

    override fun onResume() {
        super.onResume()
        ApplicationUtils.enableUserInteraction(activity)
    }

    class CustomPagerAdapter(
        fm: FragmentManager,
        private val context: Context,
        private val itemClicked: UsageSummaryFilter
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * This count must match the four titles in getPageTitle and the four cases in
         * tabSelectionHandler.
         */
        override fun getCount(): Int {
            return 4 // number of tabs
        }

        /**
         * Builds a new filter for each page and copies only summaryType, roomUid and type into it,
         * so the shared itemClicked is never changed.
         */
        override fun getItem(position: Int): Fragment {
            val itemFilter = UsageSummaryFilter()
            itemFilter.summaryType = itemClicked.summaryType
            itemFilter.roomUid = itemClicked.roomUid
            itemFilter.type = itemClicked.type
            // The page title also serves as the duration mode, so position 1 sends "WEEK_WISE".
            // Renaming a title changes what DeviceLoadsFragment receives.
            itemFilter.durationMode = getPageTitle(position).toString().trim();
            return DeviceLoadsFragment.start(itemFilter, context)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "DAY_WISE"
                1 -> "WEEK_WISE"
                2 -> "MONTH_WISE"
                3 -> "YEAR_WISE"
                else -> ""
            }
        }

    }

    companion object {
        fun start(container: Int, fm: FragmentManager, itemClicked: UsageSummaryFilter): Fragment {

            val deviceViewPager = DeviceViewPagerFragment()
            // The filter is stored in the arguments before the commit, so it is in place when the
            // fragment is attached. commitAllowingStateLoss lets the replace go ahead even after
            // state has been saved, but the change can then be lost.
            deviceViewPager.itemClicked = itemClicked
            fm.beginTransaction()
                .replace(container, deviceViewPager)
                .commitAllowingStateLoss()
            return deviceViewPager
        }
    }
}
