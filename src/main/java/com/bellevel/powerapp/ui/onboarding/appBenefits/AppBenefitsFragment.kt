/*
 * Runs a three-page onboarding pager with pagination dots and a Next button that shows the app's
 * benefits. Page-change callbacks feed the dots and the button label. On the last page, a click
 * finds the nearest host implementing Listener and hands control to it. The binding is created in
 * onCreateView and used by everything in onViewCreated, so the view must be inflated before any of
 * these callbacks run.
 */
package com.bellevel.powerapp.ui.onboarding.appBenefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.LayoutAppBenefitsBinding
import com.bellevel.powerapp.ui.utils.isLastPage
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.nextPage
import com.bellevel.powerapp.ui.views.PaginationDots
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppBenefitsFragment : Hilt_AppBenefitsFragment(), BackConsumer {

    /**
     * Implemented by an enclosing fragment or the activity to move on once the user leaves the
     * final page.
     */
    interface Listener {
        fun presentSelectionScreen()
    }

    /**
     * Lazy, so the adapter is built with this fragment as its owner only when the pager first
     * needs it.
     */
    private val pagesAdapter: OnboardingPagesAdapter by lazy { OnboardingPagesAdapter(this) }
    private lateinit var binding: LayoutAppBenefitsBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAppBenefitsBinding.inflate(layoutInflater)
        return binding.root
    }

    override val showsToolbar: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.vpAppBenefitsPages) {
            // Five pages kept on each side is more than the two neighbours three pages can have,
            // so every page stays created while swiping.
            offscreenPageLimit = 5
            adapter = pagesAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateUIBasedOnPage(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    val dots: PaginationDots = binding.addedLayoutAppBenefitsOverlay.dots

                    // positionOffset runs from 0 to 1 during a drag, so the dots can move between
                    // two positions instead of jumping.
                    dots.select(position, positionOffset)
                }
            })
        }

        binding.addedLayoutAppBenefitsOverlay.dots.apply {
            // Uses the same constant as the adapter's itemCount, so the dot count matches the
            // pages.
            setup(binding.vpAppBenefitsPages, OnboardingPagesAdapter.NUM_PAGES)
        }

        binding.addedLayoutAppBenefitsOverlay.btnNext.setOnClickListener {
            val viewPager = binding.vpAppBenefitsPages
            if (viewPager.isLastPage) {
                // Nearest added parent fragment implementing Listener, otherwise the live activity
                var listener: Listener? = null
                var parent: Fragment? = parentFragment
                while (true) {
                    if (parent == null) {
                        // A destroyed activity gives null here, as does one that does not
                        // implement Listener, and then the click does nothing.
                        listener = activity?.takeIf { !it.isDestroyed } as? Listener
                        break
                    }
                    // A parent that implements Listener but is not added is skipped, and the
                    // search moves one level higher.
                    if (parent is Listener && parent.isAdded) {
                        listener = parent
                        break
                    }
                    parent = parent.parentFragment
                }
                listener?.presentSelectionScreen()

            } else {
                viewPager.nextPage()
            }
        }
    }

    private fun updateUIBasedOnPage(page: Int) {
        updateNextButtonBasedOnPage(page)
    }

    private fun updateNextButtonBasedOnPage(page: Int) {
        with(binding.addedLayoutAppBenefitsOverlay) {
            // With three pages, only position 2 gets the "get started" label; every other position
            // shows "next".
            if (page == pagesAdapter.itemCount - 1) {
                btnNext.text = getString(R.string.sentence_case_get_started)
            } else {
                btnNext.text = getString(R.string.action_next)
            }
        }
    }
}
