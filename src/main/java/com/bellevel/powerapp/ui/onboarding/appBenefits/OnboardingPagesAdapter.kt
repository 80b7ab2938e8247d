/*
 * Supplies the onboarding pager with a fixed count of section fragments, each built from its page
 * index.
 */
package com.bellevel.powerapp.ui.onboarding.appBenefits

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bellevel.powerapp.ui.onboarding.FragmentOnboardingSection

/**
 * FragmentStateAdapter ties each page fragment to the lifecycle of the given host fragment.
 */
class OnboardingPagesAdapter(fragmentActivity: Fragment) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        const val NUM_PAGES = 3
    }

    override fun getItemCount(): Int {
        return NUM_PAGES
    }

    override fun createFragment(position: Int): Fragment {
        return FragmentOnboardingSection.newInstance(position)
    }
}
