/*
 * Runs the bike-setup onboarding as a swipeable pager, with a dot indicator set up for four pages.
 * A page-change callback relabels the continue button, hides the end button on the last page and
 * logs one analytics event per page. Scroll callbacks move the dots. The continue button on the
 * last page and the end button both report completion to the nearest parent fragment implementing
 * Listener.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.databinding.FragmentBikeSetupBinding
import com.bellevel.powerapp.ui.utils.isLastPage
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.nextPage
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListenerInParentFragments

@AndroidEntryPoint
class BikeSetupFragment : Hilt_BikeSetupFragment(), BackConsumer {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentBikeSetupBinding

    private val viewModel: BikeSetupViewModel by viewModels()

    /**
     * Found by searching parent fragments; if none implements it, completion clicks do nothing.
     */
    interface Listener {

        fun onCompleteBikeSetup()
    }

    override val showsToolbar: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBikeSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.pager) {
            // Keeps up to five pages on each side of the current one alive, so swiping back and
            // forth does not rebuild them.
            offscreenPageLimit = 5
            adapter = PagesAdapter(this@BikeSetupFragment)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Inside with(binding.pager), this reads the pager's isLastPage extension.
                    if (isLastPage) {
                        binding.continueBtn.text = getString(R.string.action_continue)

                        binding.endButton.isVisible = false

                        viewModel.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP_HANDLEBAR)
                    } else {
                        binding.continueBtn.text = getString(R.string.action_next)
                        binding.endButton.isVisible = true

                        // Only positions 0 to 2 log here; any other non-last position logs
                        // nothing.
                        when (position) {
                            0 -> viewModel.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP_LOCKLEVER)
                            1 -> viewModel.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP_PEDALS)
                            2 -> viewModel.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP_SADDLE)
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    // The fractional offset lets the dots slide between pages, e.g. position 1
                    // with offset 0.5 is halfway to the third page.
                    binding.dots.select(position, positionOffset)
                }
            })
        }

        // The page count here is fixed at four rather than read from the adapter.
        binding.dots.setup(binding.pager, 4)

        binding.continueBtn.setOnClickListener {
            if (binding.pager.isLastPage) {
                findListenerInParentFragments<Listener>()?.onCompleteBikeSetup()
            } else {
                binding.pager.nextPage()
            }
        }

        // Ends setup without visiting the remaining pages.
        binding.endButton.setOnClickListener {
            findListenerInParentFragments<Listener>()?.onCompleteBikeSetup()
        }
    }
}
