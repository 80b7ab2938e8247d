/*
 * Shows a full-screen splash that offers to start bike setup now or later, and passes the choice
 * to a Listener. The view is inflated in onCreateView and filled with the bike-setup image and
 * strings in onViewCreated. Each button click calls getListener, so the receiver is looked up
 * again on every tap instead of being cached.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BikeSetupSplashFragment : Hilt_BikeSetupSplashFragment(), BackConsumer {

    private lateinit var binding: FragmentConnectionSplashBinding

    /**
     * A parent fragment or the host activity implements this; getListener decides which of them
     * receives the clicks.
     */
    interface Listener {
        fun onContinueToBikeSetup()
        fun onSkipBikeSetup()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConnectionSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no context is attached, the method returns before any text or click handler is set.
        val context = context ?: return
        binding.apply {
            splashBackgroundImg.setImageDrawable(context.getDrawable(R.drawable.img_bike_setup_splash))
            splashHeader.text = getString(R.string.onboarding_bike_setup_title)
            splashDescription.text = getString(R.string.onboarding_bike_setup_subtitle)
            continueCta.text = getString(R.string.onboarding_bike_setup_get_start)
            laterCta.text = getString(R.string.onboarding_bike_setup_later)
            // The binding's layout also contains moreInfoCta; it is removed from the view tree so
            // that only the two buttons remain.
            splashLinearLayout.removeView(moreInfoCta)
            // Because of the ?. call, a click does nothing when no listener can be reached.
            continueCta.setOnClickListener { getListener()?.onContinueToBikeSetup() }
            laterCta.setOnClickListener { getListener()?.onSkipBikeSetup() }
        }
    }

    override val showsToolbar = false

    private fun getListener(): Listener? {
        // Walks up the added parent fragments, then falls back to the hosting activity unless it is destroyed.
        fun Fragment.findListener(): Listener? {
            var candidate: Fragment? = this.parentFragment

            while (candidate != null) {
                val listener = candidate as? Listener

                // A parent that implements Listener but is not added is skipped, and the search
                // moves on to its own parent.
                if (listener != null && candidate.isAdded) {
                    return listener
                }

                candidate = candidate.parentFragment
            }
            // This is reached only when no parent matched; it yields null if the activity is
            // absent, destroyed or not a Listener.
            return this.activity?.takeIf { !it.isDestroyed } as? Listener
        }

        return findListener()
    }
}
