/*
 * The final no-bike troubleshooting screen. It inflates its layout and passes each of its three
 * buttons to the TroubleShootListener that findListener locates. In the onboarding journey these
 * buttons start a fresh search, open support, or move on to bike setup.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.databinding.FragmentTroubleshootDeviceOtherStepsBinding
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

/**
 * Last no-bike stage: further steps, with contact support beside searching again.
 */
@AndroidEntryPoint
class NoDevicesOtherStepsFragment : Hilt_NoDevicesOtherStepsFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootDeviceOtherStepsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is stored in a lateinit field that onViewCreated reads, so the click
        // handlers can only be wired after this has run.
        binding = FragmentTroubleshootDeviceOtherStepsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            continueBtn.setOnClickListener {
                // If findListener finds no TroubleShootListener, the ?. call drops the tap and the
                // button does nothing.
                findListener<TroubleShootListener>()?.onTroubleShootSearch()
            }

            supportBtn.setOnClickListener {
                findListener<TroubleShootListener>()?.onTroubleShootContactSupport()
            }

            header.skipButton.setOnClickListener {
                // In the journey, skip goes straight to bike setup, so the heart-rate strap is
                // left out as well.
                findListener<TroubleShootListener>()?.onTroubleShootSkip()
            }
        }
    }
}
