/*
 * Heart-rate strap troubleshooting screen, used for two cases. The mode held in the arguments
 * picks the content title. Continue asks the HeartRateSplashFragment listener to search again, and
 * the footer skip tells it to go on without a strap. The journey builds it through newInstance,
 * with CONNECTION after a failed connection and NO_DEVICES after an empty search, each time in
 * place of the steps after HeartRateSplashFragment.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentTroubleshootHrmBinding
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSplashFragment
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.gone
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown when no heart-rate strap was found or the chosen one did not connect. Continue searches
 * again, skip leaves the strap out.
 */
@AndroidEntryPoint
class TroubleShootHRMFragment : Hilt_TroubleShootHRMFragment(), BackConsumer {

    override val showsToolbar: Boolean = false

    private lateinit var binding: FragmentTroubleshootHrmBinding

    /**
     * Read again from the arguments on every access, so it survives recreation. The mode is stored
     * as its ordinal and indexed back into values(). A fragment made without newInstance has no
     * arguments, and requireArguments then throws.
     */
    private val mode: HrmTroubleShootingMode
        get() = HrmTroubleShootingMode.values()[requireArguments().getInt(ARG_MODE)]

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTroubleshootHrmBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            header.headerTitle.text = getString(R.string.onboarding_hrm_troubleshoot_header)
            contentTitle.text = getString(
                when (mode) {
                    HrmTroubleShootingMode.CONNECTION -> R.string.onboarding_hrm_troubleshoot_connection_title
                    HrmTroubleShootingMode.NO_DEVICES -> R.string.onboarding_hrm_troubleshoot_no_devices_title
                }
            )
            continueBtn.setOnClickListener {
                // In the journey this pushes HeartRateSearchingFragment and clears back to
                // HeartRateSplashFragment, so retries replace this screen rather than stacking on
                // it.
                findListener<HeartRateSplashFragment.Listener>()?.onConnectHeartRateMonitor()
            }
            skipBtn.setOnClickListener {
                // In the journey, skipping the strap moves on to bike setup.
                findListener<HeartRateSplashFragment.Listener>()?.onSkipHeartRateMonitor()
            }
            // The skip button in the footer is the only way to leave without a strap.
            header.skipButton.gone()
        }
    }

    companion object {
        private const val ARG_MODE = "mode"

        /**
         * The only place that writes ARG_MODE, so it is the way to build this screen with a mode.
         */
        fun newInstance(mode: HrmTroubleShootingMode) = TroubleShootHRMFragment().apply {
            arguments = Bundle().apply { putInt(ARG_MODE, mode.ordinal) }
        }
    }
}
