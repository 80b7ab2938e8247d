/*
 * Shows a troubleshooting screen for when no devices are found. It offers a link into the system
 * Bluetooth settings, a continue action that starts the search again, and a skip action. Each
 * action goes through the TroubleShootListener that findListener returns, and nothing happens when
 * that returns null.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.databinding.FragmentTroubleshootAlreadyConnectedBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener

@AndroidEntryPoint
class NoDevicesAlreadyConnectedFragment : Hilt_NoDevicesAlreadyConnectedFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootAlreadyConnectedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTroubleshootAlreadyConnectedBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Sets the underline flag on the button's text paint so the button reads as a link.
            bluetoothBtn.paint.isUnderlineText = true
            bluetoothBtn.setOnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS

                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException, so in that case the tap is ignored.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }

            continueBtn.setOnClickListener {
                findListener<TroubleShootListener>()?.onTroubleShootSearch()
            }

            // This header's skip button stays visible and calls onTroubleShootSkip, unlike the
            // connection troubleshooting screen, which hides it.
            header.skipButton.setOnClickListener {
                findListener<TroubleShootListener>()?.onTroubleShootSkip()
            }
        }
    }
}
