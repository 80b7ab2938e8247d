/*
 * Shows a list of stats for the user to pick one, as an AlertDialog on tablets or a bottom sheet
 * otherwise. onCreateDialog inflates the binding, wires up the list, title and close icon, and
 * then picks the dialog type. Tapping a row only passes that stat to the view model. The choice is
 * committed through viewModel.onClose, which runs when the close icon is pressed (and the dialog
 * is then dismissed) or when the dialog is cancelled.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.DialogStatListBinding
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.utils.isTablet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatsListDialogFragment : Hilt_StatsListDialogFragment(), StatListAdapter.Listener {

    private val viewModel: StatsListViewModel by viewModels()
    private lateinit var binding: DialogStatListBinding
    private lateinit var adapter: StatListAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogStatListBinding.inflate(LayoutInflater.from(requireContext()))
        // Must run after binding is assigned, because it reads binding and creates the adapter
        // that the list observer feeds.
        onBindingInflated()

        val builder = if (resources.isTablet()) {
            AlertDialog.Builder(requireContext(), theme).setView(binding.root).create()
        } else {
            BottomSheetDialog(requireContext(), theme).apply {
                setContentView(binding.root)
            }
        }

        return builder
    }

    private fun onBindingInflated() {
        binding.statList.layoutManager = LinearLayoutManager(binding.context)
        adapter = StatListAdapter(this)
        binding.statList.adapter = adapter
        (binding.statList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.titleText.setText(resources.getText(viewModel.titleId))

        // A new list arrives whenever the full stat list or the current selection changes, so the
        // highlight follows each tap.
        viewModel.statListItems.observe(this) { items ->
            adapter.submitList(items)
        }

        binding.closeIcon.setOnClickListener {
            viewModel.onClose()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // On tablets the dialog gets a fixed size
        if (resources.isTablet()) {
            // This runs here rather than in onCreateDialog so the fixed size is applied to the
            // dialog's window once it exists; phones keep the bottom sheet's own sizing.
            dialog?.window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.stats_list_dialog_width),
                resources.getDimensionPixelSize(R.dimen.stats_list_dialog_height),
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, such as a back press or a tap outside the dialog, commits the selection the
        // same way the close icon does.
        viewModel.onClose()
    }

    override fun onStatPressed(item: StatListItem) {
        // This only records the choice; nothing is saved until onClose.
        viewModel.selectStat(item.statInfo.stat)
    }

}
