/*
 * Shows the heart rate monitor onboarding splash. It inflates its own layout, fills
 * SplashFragment.ViewData with string and image resources, and binds them once the view exists.
 * The two call-to-action handlers pass the user's choice to whichever Listener findListener
 * returns, so the fragment itself neither connects nor skips anything.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.onboarding.connection.SplashFragment
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener

@AndroidEntryPoint
class HeartRateSplashFragment : Hilt_HeartRateSplashFragment(), SplashFragment, BackConsumer {

    override val showsToolbar = false

    /**
     * Assigned in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentConnectionSplashBinding

    /**
     * infoCtaText is null, so this splash supplies no text for an info action.
     */
    override val viewData = SplashFragment.ViewData(
        title = R.string.onboarding_hrm_splash_title,
        description = R.string.onboarding_hrm_splash_description,
        infoCtaText = null,
        continueCtaText = R.string.onboarding_hrm_splash_continue_cta,
        dismissCtaText = R.string.onboarding_hrm_splash_dismiss_cta,
        backgroundImage = R.drawable.bg_hrm_splash,
    )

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

        // Runs only after onCreateView has assigned binding, which bindViewData depends on.
        bindViewData()
    }

    override fun onContinueClicked() {
        // If findListener returns null, the tap is ignored.
        findListener<Listener>()?.onConnectHeartRateMonitor()
    }

    override fun onDismissClicked() {
        findListener<Listener>()?.onSkipHeartRateMonitor()
    }

    interface Listener {

        fun onConnectHeartRateMonitor()

        fun onSkipHeartRateMonitor()
    }
}
