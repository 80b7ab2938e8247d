/*
 * Shows one stimulus tooltip, taken from the navigation arguments, as a dialog whose body is a
 * Compose element inside an inflated view binding. onCreateDialog inflates the binding, fills its
 * Compose container, then wraps the root in an AlertDialog on tablets or in a BottomSheetDialog on
 * other devices. On tablets, onResume later sets the window to a fixed width.
 */
package com.bellevel.powerapp.ui.main.workouts

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.DialogStimulusTooltipComposeBinding
import com.bellevel.powerapp.ui.main.workouts.elements.StimulusTooltip
import com.bellevel.powerapp.ui.utils.isTablet
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

class TooltipDialogFragment : AppCompatDialogFragment() {
    private lateinit var binding: DialogStimulusTooltipComposeBinding

    private val args by navArgs<TooltipDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here with no parent, because the dialog needs the root view before
        // onCreateDialog returns.
        binding = DialogStimulusTooltipComposeBinding.inflate(LayoutInflater.from(requireContext()))
        // Must follow the inflation above, since it writes into the binding's container.
        onBindingInflated()

        // Tablets get a plain dialog, phones a fully expanded bottom sheet
        return when (resources.isTablet()) {
            true -> {
                AlertDialog.Builder(requireContext(), theme)
                    .setView(binding.root)
                    .create()
            }

            false -> {
                BottomSheetDialog(requireContext(), theme).also {
                    it.setContentView(binding.root)
                    // Without this the sheet could open only partly shown.
                    it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun onBindingInflated() = with(binding) {
        val tooltipDialog = args.tooltipDialog

        tooltipDialogContainer.setContent {
            BellevelTheme {
                // The close callback dismisses this fragment, which also closes whichever dialog
                // kind was built.
                StimulusTooltip(tooltipDialog, { dismiss() })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sized in onResume, after the dialog's window exists; on phones the bottom sheet keeps
        // its own layout.
        if (resources.isTablet()) dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.stats_list_dialog_width), WRAP_CONTENT
        )
    }
}
