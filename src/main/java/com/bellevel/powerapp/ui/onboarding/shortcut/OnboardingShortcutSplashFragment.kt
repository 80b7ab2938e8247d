/*
 * Shows a splash asking whether to continue onboarding now, reusing a connection splash layout
 * with its own image, texts and yes/no buttons. Each button asks findListener for the nearest host
 * implementing Listener and forwards the choice to it. If no host is found, the tap does nothing.
 */
package com.bellevel.powerapp.ui.onboarding.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingShortcutSplashFragment : Hilt_OnboardingShortcutSplashFragment(), BackConsumer {

    private lateinit var binding: FragmentConnectionSplashBinding

    override val showsToolbar = false

    /**
     * Implemented by a parent fragment or the activity to receive the user's choice.
     */
    interface Listener {
        fun onContinueOnboarding()
        fun onContinueOnboardingLater()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentConnectionSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.splashBackgroundImg.setImageDrawable(requireContext()
            .getDrawable(R.drawable.background_splash_onboarding_shortcut))

        binding.splashHeader.text = (getString(R.string.onboarding_shortcut_header))
        binding.splashDescription.text = (getString(R.string.onboarding_shortcut_description))
        binding.continueCta.text = getString(R.string.Yes)
        binding.laterCta.text = getString(R.string.No)
        // Taken out of the layout so the splash offers only the two choices.
        binding.splashLinearLayout.removeView(binding.moreInfoCta)

        // The listener is looked up on each tap, so the current host receives the choice.
        binding.continueCta.setOnClickListener {
            findListener()?.onContinueOnboarding()
        }

        binding.laterCta.setOnClickListener {
            findListener()?.onContinueOnboardingLater()
        }
    }

    // Nearest added ancestor fragment implementing Listener, otherwise the live activity
    private fun findListener(): Listener? {
        // For example, a Listener grandparent is used when the direct parent does not implement
        // Listener.
        var parent = parentFragment
        while (parent != null) {
            if (parent is Listener && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        // A destroyed activity, or one that is not a Listener, yields null, and the click is
        // dropped.
        return activity?.takeUnless { it.isDestroyed } as? Listener
    }
}
