/*
 * Shows a troubleshooting screen for a failed connection, with a fixed header title and two
 * actions. The continue button asks the TroubleShootListener to search again, and the support
 * button asks it to contact support. The header's skip button is hidden, so this screen offers no
 * way to skip.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentTroubleshootConnectOtherStepsBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.gone

@AndroidEntryPoint
class ConnectionOtherStepsFragment : Hilt_ConnectionOtherStepsFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootConnectOtherStepsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTroubleshootConnectOtherStepsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.headerTitle.text =
            getString(R.string.onboarding_troubleshoot_connection_header)

        // These helpers are declared inside onViewCreated, so each one is visible only here and is
        // captured by the click listener that follows it.
        fun onTroubleShootingBackClicked() {
            // Despite the helper's name, this calls onTroubleShootSearch, and a null listener
            // makes the tap do nothing.
            findListener<TroubleShootListener>()?.onTroubleShootSearch()
        }

        binding.continueBtn.setOnClickListener {
            onTroubleShootingBackClicked()
        }

        fun onSupportClicked() {
            findListener<TroubleShootListener>()?.onTroubleShootContactSupport()
        }

        binding.supportBtn.setOnClickListener {
            onSupportClicked()
        }

        binding.header.skipButton.gone()
    }
}
