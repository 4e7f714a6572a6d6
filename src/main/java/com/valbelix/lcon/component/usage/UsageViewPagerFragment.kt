/*
 * Hosts four UsageFragment pages, one per period, in a ViewPager linked to a tab layout, and draws
 * its own day, week, month and year selector. start swaps this fragment into a container, and
 * onActivityCreated sets the adapter on the child fragment manager and listens for page changes.
 * Each selected page highlights its label with a rounded white background and hides the separators
 * beside it. Page titles double as the duration keys each page requests.
 */
package com.valbelix.lcon.component.usage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valbelix.lcon.R
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.utils.ApplicationUtils
import kotlinx.android.synthetic.main.fragment_usage_view_pager.*

class UsageViewPagerFragment : Fragment() {

    companion object {
        /**
         * Replaces whatever fragment is in the container; commitAllowingStateLoss lets this run
         * after state is saved, but the change can then be lost on restore.
         */
        fun start(container: Int, fm: FragmentManager): Fragment {
            val usageViewPager = UsageViewPagerFragment()
            val transaction = fm.beginTransaction()
            transaction.replace(container, usageViewPager)
                .commitAllowingStateLoss()
            return usageViewPager
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_usage_view_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null && isAdded) {
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            vpUsage.adapter = activity?.let { CustomPagerAdapter(childFragmentManager, it) }
            tabs.setupWithViewPager(vpUsage)
            vpUsage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {}
                override fun onPageScrolled(position: Int, p1: Float, p2: Int) {}
                override fun onPageSelected(position: Int) {
                    tabSelectionHandler(position)
                }
            })
        }
    }

    private fun tabSelectionHandler(position: Int) {

        // Clears every highlight and shows every separator first, so only the newly selected label
        // ends up marked.
        tvDay.background = null
        tvWeek.background = null
        tvMonth.background = null
        tvYear.background = null
        ivSeparator1.setVisible(true)
        ivSeparator2.setVisible(true)
        ivSeparator3.setVisible(true)
        // Hides the separators beside the chosen label: position 0 hides separator 1, 1 hides 1
        // and 2, 2 hides 2 and 3, 3 hides 3; any other position is treated as day.
        val tab: TextView = when (position) {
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
            else -> {
                ivSeparator1.visibility = View.INVISIBLE
                tvDay
            }
        }

        tab.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_rounded_white, null)
    }


    class CustomPagerAdapter(fm: FragmentManager, private val context: Context) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Fixed at four pages, matching the four titles in getPageTitle.
         */
        override fun getCount(): Int {
            return 4
        }

        override fun getItem(position: Int): Fragment {
            // The page title is used as the duration key; for example, position 1 creates a
            // WEEK_WISE page.
            return UsageFragment.start(getPageTitle(position).toString(), context)
        }


        /**
         * The tab layout also shows these raw keys as labels; positions outside 0 to 3 give empty
         * text.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "DAY_WISE"
                1 -> "WEEK_WISE"
                2 -> "MONTH_WISE"
                3 -> "YEAR_WISE"
                else -> {
                    ""
                }
            }
        }

    }

    // Re-enables user interaction on the host activity each time this fragment resumes.
    override fun onResume() {
        super.onResume()
        if (activity != null && isAdded)
            ApplicationUtils.enableUserInteraction(activity as Activity)
    }


}
