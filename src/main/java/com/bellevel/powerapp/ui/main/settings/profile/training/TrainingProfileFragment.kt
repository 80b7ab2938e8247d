/*
 * Shows the user's training focus and preferred session duration, and lets the user change both.
 * The fragment observes three view-model streams: a focus id, a duration range and a save state.
 * The first two fill the labels. The save state toggles the activity's busy indicator, logs an
 * analytics event on success and shows a toast on failure. The focus is edited on another screen
 * reached through navigation. The duration is edited in a bottom sheet whose two pickers the
 * injected converter maps between option indices and minutes, and the chosen pair is sent to the
 * view model when the sheet closes.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.databinding.SheetPickDurationBinding
import com.bellevel.powerapp.databinding.TrainingProfileFragmentBinding
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TrainingProfileFragment : Hilt_TrainingProfileFragment() {
    private val viewModel: TrainingProfileViewModel by viewModels()

    private lateinit var binding: TrainingProfileFragmentBinding

    @Inject
    lateinit var trainingDurationConverter: TrainingDurationConverter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and assigned only here, so any use of it before onCreateView
        // throws.
        binding = TrainingProfileFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any busy indicator left on by a SAVING state before leaving for the focus screen.
        binding.trainingFocusButton.setOnClickListener {
            (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(false)
            Navigation.findNavController(binding.root)
                .navigate(R.id.action_trainingProfileFragment_to_trainingFocusFragment)
        }

        binding.trainingDurationButton.setOnClickListener {
            showDurationOptions()
        }

        // The id is looked up twice: its category by scanning each category's focuses, and the
        // focus itself in the flat list. If either lookup misses, including for a null id, both
        // "not set" texts are shown instead.
        viewModel.currentFocus.observe(viewLifecycleOwner) { focusId ->
            val trainingFocusCategory = TrainingFocusCategory.ALL_FOCUS_CATEGORIES.firstOrNull { category ->
                category.focuses.any { it.focusId == focusId }
            }
            val trainingFocus = TrainingFocus.ALL_FOCUS.firstOrNull { it.focusId == focusId }
            if (trainingFocusCategory != null && trainingFocus != null) {
                binding.trainingFocusLabel.text = getString(trainingFocusCategory.titleId)
                binding.trainingFocusDescription.text = getString(
                    R.string.focus_title_and_description,
                    getString(trainingFocus.titleId),
                    getString(trainingFocus.descriptionId)
                )
            } else {
                binding.trainingFocusLabel.text = getString(R.string.focus_not_set_label)
                binding.trainingFocusDescription.text = getString(R.string.focus_not_set_description)
            }
        }

        // When the fragment has no context the update is dropped and the previous text stays. A
        // null range shows the "not set" text.
        viewModel.currentDuration.observe(viewLifecycleOwner) { currentDuration ->
            val ctx = context ?: return@observe

            if (currentDuration != null) {
                binding.trainingDurationDescription.text = trainingDurationConverter.buildString(
                    currentDuration.min,
                    currentDuration.max,
                    ctx
                )
            } else {
                binding.trainingDurationDescription.text = ctx.getString(R.string.duration_not_set)
            }
        }


        // Only SAVED carries the from and to values, which become the analytics parameters. ERROR
        // and OFFLINE differ only in their message.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TrainingProfileViewModel.State.SAVED -> {
                    (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(false)
                    val params = mapOf("fromDuration" to state.from, "toDuration" to state.to)
                    AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SAVE_TRAINING_DURATION, params)
                }
                is TrainingProfileViewModel.State.SAVING -> {
                    (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(true)
                }
                is TrainingProfileViewModel.State.ERROR -> {
                    onErrorSaving(R.string.err_msg_user_profile_update_failed)
                }
                is TrainingProfileViewModel.State.OFFLINE -> {
                    onErrorSaving(R.string.err_msg_connect_fail)
                }
            }
        }
    }

    /**
     * Hides the busy indicator that SAVING turned on, then reports the failure.
     */
    private fun onErrorSaving(stringId: Int) {
        (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(false)
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show()
    }

    private fun showDurationOptions() {
        val ctx = context ?: return
        val dialog = BottomSheetDialog(ctx)
        dialog.setContentView(R.layout.sheet_pick_duration)
        // The !! throws if the inflated sheet has no view with the id root.
        val root: View = dialog.findViewById(R.id.root)!!
        val rootBinding = SheetPickDurationBinding.bind(root)

        rootBinding.durationMin.apply {
            displayedValues = ctx.resources.getStringArray(R.array.durations_min)
            // Each picker offers six options, indices 0 to 5, labelled by its string array. A
            // missing duration is passed as 0 minutes before conversion to an index.
            minValue = 0
            maxValue = 5
            value = trainingDurationConverter.convertMinutesToOption(viewModel.currentDuration.value?.min ?: 0)
        }

        rootBinding.durationMax.apply {
            displayedValues = ctx.resources.getStringArray(R.array.durations_max)
            minValue = 0
            maxValue = 5
            value = trainingDurationConverter.convertMinutesToOption(viewModel.currentDuration.value?.max ?: 0)
        }

        // Done only dismisses the sheet. Saving happens in the dismiss listener, so closing the
        // sheet any other way saves as well.
        rootBinding.done.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            var minDuration = trainingDurationConverter.convertOptionToMinutes(rootBinding.durationMin.value)
            var maxDuration = trainingDurationConverter.convertOptionToMinutes(rootBinding.durationMax.value)

            // rotate minutes in case a max value was set lower than the min (ex: min = 2 hours, max = 15 min)
            if (minDuration > maxDuration && minDuration != 0 && maxDuration != 0) {
                val min = minDuration
                minDuration = maxDuration
                maxDuration = min
            }
            // Runs on every dismiss, even when nothing changed. The swap above is skipped when
            // either end is 0. For example, 120 and 15 minutes are saved as 15 to 120, but 120 and
            // 0 are saved as given.
            viewModel.saveDuration(minDuration, maxDuration)
        }

        // Shown only after the pickers and both listeners are set up.
        dialog.show()
    }
}
