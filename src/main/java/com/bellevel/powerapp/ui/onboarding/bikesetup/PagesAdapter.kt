/*
 * Gives ViewPager2 a fixed count of four pages and builds each page's fragment from its zero-based
 * position (0 to 3) through BikeSetupPageFragment.newInstance.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagesAdapter(fragmentActivity: Fragment) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        const val NUM_PAGES = 4
    }

    override fun createFragment(position: Int): Fragment = BikeSetupPageFragment.newInstance(position)

    override fun getItemCount() = NUM_PAGES
}
