/*
 * Lets the user pick imperial or metric units during the about-you onboarding step. Each button
 * click asks UnitViewModel.setUnit to accept the choice, and only an accepted click restyles the
 * two buttons and hides the keyboard. The fragment observes the view model's dataSaved flag,
 * clears it, and after a short delay tells the host Listener that input is complete. onResume
 * clears both buttons and the view model's guard, so each visit allows one new pick.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.databinding.FragmentUnitOfMeasurementBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bellevel.powerapp.ui.utils.getListener
import com.bellevel.powerapp.ui.utils.hideSoftInput

@AndroidEntryPoint
class UnitOfMeasurementFragment: Hilt_UnitOfMeasurementFragment() {
    private lateinit var binding: FragmentUnitOfMeasurementBinding

    private val viewModel: UnitViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own inflater and without the container, so the root is not
        // attached here.
        binding = FragmentUnitOfMeasurementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getListener<ToolbarHost>()?.setTitle(getString(R.string.about_you))

        binding.btnImperial.setOnClickListener {
            // setUnit returns false once a unit was already taken this visit, so later taps on
            // either button change nothing.
            if (viewModel.setUnit(Measurement.IMPERIAL)) {
                select(binding.btnImperial)
                unselect(binding.btnMetric)
                hideSoftInput(view)
            }
        }

        binding.btnMetric.setOnClickListener {
            if (viewModel.setUnit(Measurement.METRIC)) {
                select(binding.btnMetric)
                unselect(binding.btnImperial)
                hideSoftInput(view)
            }
        }

        // wait briefly after saving before notifying the listener
        viewModel.dataSaved.observe(viewLifecycleOwner) {
            // Clearing the flag first matters because LiveData replays its last value to a new
            // observer, and a recreated view would otherwise call unitInputComplete again.
            if (it) {
                viewModel.clearDataSavedState()
                // Tied to the view lifecycle, so the listener is not called if the view is
                // destroyed during the delay.
                viewLifecycleOwner.lifecycle.coroutineScope.launch {
                    delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)

                    getListener<Listener>()?.unitInputComplete()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        unselect(binding.btnMetric)
        unselect(binding.btnImperial)

        // Re-arms the one-shot guard in setUnit to match the now unselected buttons.
        viewModel.resetSelection()
    }

    private fun select(view: Button) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_about_you_btn_selected)
        view.setTextColor(Color.BLACK)
    }

    private fun unselect(view: Button) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_about_you_btn_unselected)
        view.setTextColor(Color.WHITE)
    }

    /**
     * Implemented by the host that getListener finds, which moves onboarding past this step.
     */
    interface Listener {
        fun unitInputComplete()
    }
}
