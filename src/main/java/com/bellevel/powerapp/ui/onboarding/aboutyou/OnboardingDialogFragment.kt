/*
 * Shows a title and description in a bottom-sheet dialog that opens fully expanded. Both of its
 * buttons only dismiss it. Create it through newInstance so the two texts arrive as fragment
 * arguments, and onCreateView reads them when it inflates the layout.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bellevel.powerapp.databinding.LayoutOnboardingModalBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingDialogFragment : Hilt_OnboardingDialogFragment() {

    companion object {
        const val TAG = "OnboardingDialogFragment"

        const val KEY_TITLE = "title"

        const val KEY_DESCRIPTION = "description"

        /**
         * The texts go into the arguments bundle rather than fields, because arguments are
         * restored when the system recreates the fragment.
         */
        fun newInstance(title: String, description: String): OnboardingDialogFragment {
            val fragment = OnboardingDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_DESCRIPTION, description)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: LayoutOnboardingModalBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to
        // container.
        binding = LayoutOnboardingModalBinding.inflate(layoutInflater).apply {
            btnClose.setOnClickListener {
                dismiss()
            }

            btnContinue.setOnClickListener {
                dismiss()
            }

            // A missing argument gives null, which leaves that text view empty.
            title.text = arguments?.getString(KEY_TITLE)
            description.text = arguments?.getString(KEY_DESCRIPTION)
        }

        return binding.root
    }

    /**
     * Replaces the default dialog with a bottom sheet in this fragment's theme and sets it
     * expanded, so it does not open at its collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
