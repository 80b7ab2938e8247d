/*
 * newInstance puts the two starting values in the fragment arguments, and onCreateView copies them
 * into the checkable views. The view binding exists only between onCreateView and onDestroyView.
 */
package com.bellevel.powerapp.ui.main.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.CoachingSettingsDialogBinding

/**
 * The coached-workout settings of a ride: advice (the drawer messages) and milestones (the toast
 * messages). Done hands both to the host's [CoachSettingsDialogCallback]; closing the dialog any
 * other way keeps the settings as they were.
 */
class CoachSettingsDialog : DialogFragment() {

    interface CoachSettingsDialogCallback {
        fun onSettingsChange(advice: Boolean, emitSuccessFeedback: Boolean)
    }

    private var _binding: CoachingSettingsDialogBinding? = null
    /**
     * Non-null accessor; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CoachingSettingsDialogBinding.inflate(inflater, container, false)
        // requireArguments throws when no arguments were set, so the dialog has to come from
        // newInstance; a missing key reads as false.
        val args = requireArguments()
        binding.advice.isChecked = args.getBoolean(PARAM_ADVICE)
        binding.milestone.isChecked = args.getBoolean(PARAM_MILESTONE)
        binding.adviceDescription.setText(R.string.coach_settings_advice_description)
        binding.milestoneDescription.setText(R.string.coach_settings_milestone_description)
        // Only an activity that implements CoachSettingsDialogCallback is told. With any other
        // host, Done still dismisses the dialog but the choices go nowhere.
        binding.done.setOnClickListener {
            (activity as? CoachSettingsDialogCallback)?.onSettingsChange(binding.advice.isChecked, binding.milestone.isChecked)
            dismiss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so that the fragment, which can outlive its view, does not keep the
        // destroyed view through the binding.
        _binding = null
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", CoachSettingsDialog::class.java.name)
        private const val PARAM_ADVICE = "advice"
        private const val PARAM_MILESTONE = "milestone"

        @JvmStatic
        fun newInstance(advice: Boolean, milestone: Boolean) = CoachSettingsDialog().apply {
            setStyle(STYLE_NORMAL, R.style.RideChooseDeviceDialog)
            arguments = bundleOf(PARAM_ADVICE to advice, PARAM_MILESTONE to milestone)
        }
    }
}
