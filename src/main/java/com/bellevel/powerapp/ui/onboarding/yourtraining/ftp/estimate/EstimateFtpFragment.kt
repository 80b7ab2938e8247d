/*
 * Shows a heading above the fitness-estimate list, joined in one RecyclerView through
 * ConcatAdapter, and works through the activity-scoped FtpViewModel. The highlight follows
 * selectedEstimate through an observer rather than being set on tap. A tap asks the view model to
 * select the estimate. Only when that returns true does the screen wait for the selection
 * animation delay, go back, and then call estimate.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentEstimateFtpBinding
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpViewModel
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.TrainingFocusHeadingAdapter
import com.bellevel.powerapp.ui.views.MarginItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EstimateFtpFragment : Hilt_EstimateFtpFragment(), EstimateFtpAdapter.OnItemSelectedListener {

    private lateinit var binding: FragmentEstimateFtpBinding
    private val viewModel: FtpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentEstimateFtpBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = EstimateFtpAdapter(listener = this)
        binding.fitnessLevel.apply {
            addItemDecoration(
                MarginItemDecoration(
                    0,
                    requireContext().resources.getDimensionPixelSize(R.dimen.margin_12)
                )
            )
            val header = TrainingFocusHeadingAdapter.Header(
                getString(R.string.onboarding_your_training_ftp_estimate_title),
                getString(R.string.onboarding_your_training_ftp_estimate_subtitle),
            )
            this.adapter = ConcatAdapter(
                TrainingFocusHeadingAdapter(header),
                adapter
            )
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // The observer is tied to the view lifecycle, so the adapter is not updated after the view
        // is destroyed.
        viewModel.selectedEstimate.observe(viewLifecycleOwner) {
            adapter.setSelected(it)
        }
        // This runs after the observer is attached, so any change it makes to selectedEstimate
        // reaches this adapter.
        viewModel.clearFitnessEstimate()
    }

    override fun onItemSelected(fitnessEstimate: FitnessEstimate) {
        if (viewModel.selectFitnessEstimate(fitnessEstimate)) {
            // If the view is destroyed during the delay, this coroutine is cancelled and neither
            // dismiss nor estimate runs.
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)
                dismiss()
                // This runs after dismiss, using the activity-scoped view model, which outlives
                // this fragment.
                viewModel.estimate(fitnessEstimate)
            }
        }
    }

    /**
     * Leaving goes through the activity's back handling instead of removing the fragment directly.
     */
    private fun dismiss() {
        activity?.onBackPressed()
    }
}
