/*
 * Shows four period pages (day, week, month, year) of room-load summaries in a ViewPager tied to a
 * TabLayout, and restyles custom tab labels when the page changes. start() puts the fragment into
 * a container with the clicked filter stored in its arguments, and onActivityCreated then builds
 * CustomPagerAdapter from that filter. The adapter copies summaryType and type into a fresh
 * UsageSummaryFilter for each page and sets durationMode from the page title, so each
 * RoomLoadsFragment gets its own filter.
 */
package com.valbelix.lcon.component.usage.roomLoads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valbelix.lcon.R
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.utils.ApplicationUtils

class RoomViewPagerFragment : Fragment() {
    /**
     * Must be set before onActivityCreated reads it; start() sets it right after construction.
     * It is kept in the arguments, so a fragment the system re-creates has it too.
     */
    var itemClicked: UsageSummaryFilter
        get() = requireArguments().getSerializable("itemClicked") as UsageSummaryFilter
        set(value) { arguments = Bundle().apply { putSerializable("itemClicked", value) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_usage_view_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter needs the activity as its Context, so nothing is wired when the fragment is
        // not attached.
        if (activity != null && isAdded) {
            view!!.findViewById<ViewPager>(R.id.vpUsage).adapter = activity?.let {
                CustomPagerAdapter(childFragmentManager,
                        it, itemClicked)
            }
            // This must follow setting the adapter, because setupWithViewPager creates one tab per
            // adapter page, titled by getPageTitle.
            view!!.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.vpUsage))

            view!!.findViewById<ViewPager>(R.id.vpUsage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int
                                            , v: Float, vi: Int) {

                }

                // Only page selections change tab styling; the scroll callbacks are left empty.
                override fun onPageSelected(position: Int) {
                    tabSelectionHandler(position)

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Clears every highlight and shows all three separators, then hides the separators beside the
     * chosen label and gives that label the rounded white background. For position 1 (week),
     * separators 1 and 2 are hidden; any position outside 0 to 3 is styled like day.
     */
    private fun tabSelectionHandler(position: Int) {
        view!!.findViewById<TextView>(R.id.tvDay).background = null
        view!!.findViewById<TextView>(R.id.tvWeek).background = null
        view!!.findViewById<TextView>(R.id.tvMonth).background = null
        view!!.findViewById<TextView>(R.id.tvYear).background = null
        view!!.findViewById<ImageView>(R.id.ivSeparator1).setVisible(true)
        view!!.findViewById<ImageView>(R.id.ivSeparator2).setVisible(true)
        view!!.findViewById<ImageView>(R.id.ivSeparator3).setVisible(true)

        val tab: TextView = when (position) {
            0 -> {
                view!!.findViewById<ImageView>(R.id.ivSeparator1).visibility = View.INVISIBLE
                view!!.findViewById(R.id.tvDay)
            }
            1 -> {
                view!!.findViewById<ImageView>(R.id.ivSeparator1).visibility = View.INVISIBLE
                view!!.findViewById<ImageView>(R.id.ivSeparator2).visibility = View.INVISIBLE
                view!!.findViewById(R.id.tvWeek)
            }
            2 -> {
                view!!.findViewById<ImageView>(R.id.ivSeparator2).visibility = View.INVISIBLE
                view!!.findViewById<ImageView>(R.id.ivSeparator3).visibility = View.INVISIBLE
                view!!.findViewById(R.id.tvMonth)
            }
            3 -> {
                view!!.findViewById<ImageView>(R.id.ivSeparator3).visibility = View.INVISIBLE
                view!!.findViewById(R.id.tvYear)
            }
            else -> {
                view!!.findViewById<ImageView>(R.id.ivSeparator1).visibility = View.INVISIBLE
                view!!.findViewById(R.id.tvDay)
            }
        }
        tab.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_rounded_white, null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so interaction is re-enabled on the host activity whenever this
        // page returns to the foreground.
        ApplicationUtils.enableUserInteraction(activity)
    }

    companion object {
        fun start(container: Int, fm: FragmentManager, itemClicked: UsageSummaryFilter): Fragment {
            val roomViewPager = RoomViewPagerFragment()
            roomViewPager.itemClicked = itemClicked
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change may be lost if that state is restored.
            fm.beginTransaction().replace(container, roomViewPager).commitAllowingStateLoss()
            return roomViewPager
        }
    }

    /**
     * Holds the clicked filter and builds a fresh RoomLoadsFragment for each page;
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps every page except the visible one out of the
     * resumed state.
     */
    class CustomPagerAdapter(fm: FragmentManager
                             , private val context: Context, private val itemClicked: UsageSummaryFilter) :
            FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // Fixed at four to match titles 0 to 3 in getPageTitle and the four tab labels in
            // tabSelectionHandler.
            return 4
        }

        override fun getItem(position: Int): Fragment {
            val itemFilter = UsageSummaryFilter()
            itemFilter.summaryType = itemClicked.summaryType
            itemFilter.type = itemClicked.type
            // The page title doubles as the duration mode; for example, position 2 yields
            // durationMode "MONTH_WISE".
            itemFilter.durationMode = getPageTitle(position).toString().trim()
            return RoomLoadsFragment.start(itemFilter, context)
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

}
