/*
 * Shows the ride setup screen by observing the view model's shifter config, gearing config and
 * warning flag and binding each into the inflated view binding. Taps on the controls block and the
 * gear config view navigate to their setup screens. On resume, it tells the nearest loading
 * listener to stop showing loading. The binding must exist before the observers run, and
 * onCreateView ensures this.
 */
package com.bellevel.powerapp.ui.main.ride.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.bellevel.powerapp.databinding.FragmentRideSetupBinding
import com.bellevel.powerapp.ui.main.ride.settings.gearing.GearingConfigDescription
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RideSetupFragment : Hilt_RideSetupFragment() {

    private val viewModel: RideSetupViewModel by viewModels()
    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentRideSetupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRideSetupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that; null configs are skipped, leaving the earlier text in
        // place.
        viewModel.shifterConfig.observe(viewLifecycleOwner) { shifterConfig ->
            shifterConfig ?: return@observe
            bindShifterConfig(shifterConfig)
        }
        viewModel.gearingConfig.observe(viewLifecycleOwner) { gearingConfig ->
            gearingConfig ?: return@observe
            bindGearingConfig(gearingConfig)
        }
        viewModel.showWarningMessage.observe(viewLifecycleOwner) { showMessage ->
            showWarningMessage(showMessage)
        }
    }

    override fun onResume() {
        super.onResume()

        // Look for an added parent fragment acting as LoadingListener, else fall back to a live activity
        var parent: Fragment? = parentFragment
        var listener: LoadingListener? = null
        // Walks up the parent chain and stops at the first ancestor that implements
        // LoadingListener and is still added; for example, a listener grandparent under a
        // non-listener parent is found on the second step.
        while (parent != null) {
            if (parent is LoadingListener && parent.isAdded) {
                listener = parent
                break
            }
            parent = parent.parentFragment
        }
        if (listener == null) {
            // The activity is used only when no ancestor matched and it is not destroyed; an
            // activity that is not a listener gives null, so nothing is told.
            listener = activity?.takeIf { !it.isDestroyed } as? LoadingListener
        }
        listener?.setLoading(false)
    }

    /**
     * Dual shows the action button row, while Standard hides it with INVISIBLE, which keeps its
     * layout space.
     */
    private fun bindShifterConfig(shifterConfig: RideSetupViewModel.ShifterConfigDescription) {
        when (shifterConfig) {
            is RideSetupViewModel.ShifterConfigDescription.Dual -> {
                with(binding) {
                    actionButtonContainer.visibility = View.VISIBLE
                    controlTitle.text = shifterConfig.name
                    shiftingValue.text = shifterConfig.gearShifting
                    actionButtonValue.text = shifterConfig.actionButton
                }
            }
            is RideSetupViewModel.ShifterConfigDescription.Standard -> {
                with(binding) {
                    actionButtonContainer.visibility = View.INVISIBLE
                    controlTitle.text = shifterConfig.name
                    shiftingValue.text = shifterConfig.gearShifting
                }
            }
        }

        // The click listener is set again on every emission, and each call replaces the previous
        // one.
        binding.controlsBlock.setOnClickListener {
            it.findNavController().navigate(
                RideSetupFragmentDirections.actionSetupToShifterSetup()
            )
        }
    }

    private fun bindGearingConfig(configDescription: GearingConfigDescription) {
        with(binding) {
            gearConfigView.setGearConfig(configDescription)
            gearConfigView.setOnClickListener {
                it.findNavController().navigate(
                    RideSetupFragmentDirections.actionSetupToGearingSetup()
                )
            }
        }
    }

    private fun showWarningMessage(showMessage: Boolean) {
        // GONE removes the warning from the layout instead of leaving blank space.
        binding.warningText.visibility = if (showMessage) View.VISIBLE else View.GONE
    }
}
