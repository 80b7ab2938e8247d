/*
 * The first no-bike troubleshooting screen. The underlined link asks the ConnectionSplashFragment
 * listener to show the on-switch overlay. Continue and skip go to the TroubleShootListener, so the
 * journey either searches again or leaves the connect-devices steps for bike setup.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.databinding.FragmentTroubleshootTurnonBinding
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashFragment
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

/**
 * First no-bike stage: make sure the bike is switched on.
 */
@AndroidEntryPoint
class NoDevicesTurnOnFragment : Hilt_NoDevicesTurnOnFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootTurnonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTroubleshootTurnonBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Shows where the on switch sits on each bike model.
            whereCanIFind.paint.isUnderlineText = true
            // The link looks up a ConnectionSplashFragment.Listener, not a TroubleShootListener.
            // In the journey, onBikeInfo logs an event and adds ConnectionDialog over this screen,
            // so this screen is not replaced.
            whereCanIFind.setOnClickListener {
                findListener<ConnectionSplashFragment.Listener>()?.onBikeInfo()
            }

            continueBtn.setOnClickListener {
                // In the journey, searching again puts a new searching step right above the
                // connection splash, in place of this screen.
                findListener<TroubleShootListener>()?.onTroubleShootSearch()
            }

            header.skipButton.setOnClickListener {
                // Skipping from here leaves the later no-bike stages unseen and goes to bike
                // setup.
                findListener<TroubleShootListener>()?.onTroubleShootSkip()
            }
        }
    }
}
