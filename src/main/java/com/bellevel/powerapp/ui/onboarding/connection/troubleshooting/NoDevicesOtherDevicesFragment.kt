/*
 * Shows a troubleshooting screen for when no devices are found. Its continue action asks the
 * TroubleShootListener to search again, and the header's skip button asks it to skip. The layout
 * is inflated in onCreateView, and the click listeners are attached in onViewCreated after binding
 * has been assigned.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.databinding.FragmentTroubleshootOtherDevicesBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener

@AndroidEntryPoint
class NoDevicesOtherDevicesFragment : Hilt_NoDevicesOtherDevicesFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootOtherDevicesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTroubleshootOtherDevicesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Both taps do nothing when findListener finds no TroubleShootListener.
            continueBtn.setOnClickListener {
                findListener<TroubleShootListener>()?.onTroubleShootSearch()
            }

            header.skipButton.setOnClickListener {
                findListener<TroubleShootListener>()?.onTroubleShootSkip()
            }
        }
    }
}
