/*
 * Shows the first-ride onboarding splash by reusing the connection splash layout, filling its
 * image and texts with first-ride resources and removing its more-info button. The continue and
 * later buttons each look up a Listener through the parent fragment chain, then the host activity,
 * and call the matching start or skip callback. If no listener is found, the tap does nothing.
 */
package com.bellevel.powerapp.ui.onboarding.firstride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingFirstRideSplashFragment : Hilt_OnboardingFirstRideSplashFragment(), BackConsumer {

    private lateinit var binding: FragmentConnectionSplashBinding

    override val showsToolbar = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no container, and stores the binding
        // here because onViewCreated reads it right after.
        binding = FragmentConnectionSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.splashBackgroundImg.setImageDrawable(requireContext().getDrawable(R.drawable.background_splash_onboarding_first_ride))
        binding.splashHeader.text = getString(R.string.onboarding_first_ride_title)

        binding.splashDescription.text = getString(R.string.onboarding_first_ride_description)

        binding.continueCta.text = getString(R.string.onboarding_first_ride_continue_button)
        binding.laterCta.text = getString(R.string.onboarding_first_ride_skip_button)

        // Removing the view takes moreInfoCta out of the layout entirely, so it leaves no gap,
        // unlike hiding it.
        binding.splashLinearLayout.removeView(binding.moreInfoCta)

        binding.continueCta.setOnClickListener {
            (findListenerInParentChain() as? Listener)?.onStartFirstRide()
        }

        binding.laterCta.setOnClickListener {
            (findListenerInParentChain() as? Listener)?.onSkipFirstRide()
        }
    }

    // Nearest added parent fragment implementing Listener, otherwise the host activity if it is still alive.
    private fun findListenerInParentChain(): Listener? {
        var parent = parentFragment
        while (parent != null) {
            // A parent that implements Listener but is not added is skipped, and the search keeps
            // climbing.
            if (parent is Listener && parent.isAdded) {
                return parent
            }
            parent = parent.parentFragment
        }
        // The cast also yields null when the activity does not implement Listener, so the click
        // handlers' safe calls skip the callback.
        return activity?.takeIf { !it.isDestroyed } as? Listener
    }

    interface Listener {
        fun onStartFirstRide()
        fun onSkipFirstRide()
    }
}
