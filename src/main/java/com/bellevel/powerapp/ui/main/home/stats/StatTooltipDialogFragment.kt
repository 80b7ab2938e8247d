/*
 * Shows one stat's icon, title and description in a dialog whose type depends on the screen: an
 * AlertDialog on tablets and a bottom sheet otherwise. The stat comes from the navigation
 * arguments. onCreateDialog inflates the binding, stores it, fills its views and then puts its
 * root into the chosen dialog. On tablets, onResume then gives the window a fixed width.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.DialogStatTooltipBinding
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.utils.isTablet

class StatTooltipDialogFragment : AppCompatDialogFragment() {

    private val args: StatTooltipDialogFragmentArgs by navArgs()

    private lateinit var binding: DialogStatTooltipBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        DialogStatTooltipBinding.inflate(LayoutInflater.from(requireContext())).also { binding = it }.let {
        it.onBindingInflated()

        if (resources.isTablet()) {
            AlertDialog.Builder(requireContext(), theme)
                .setView(it.root)
                .create()
        } else {
            BottomSheetDialog(requireContext(), theme).apply {
                setContentView(it.root)
            }
        }
    }

    private fun DialogStatTooltipBinding.onBindingInflated() {
        val stat = args.stat

        // The colour is resolved once from the stat's resource and used as a tint over the icon.
        val color = ContextCompat.getColor(context, stat.color)

        statIcon.setImageResource(stat.icon)
        statIcon.setColorFilter(color)

        titleText.text = resources.getText(stat.title)
        // The subtitle is always hidden in this dialog.
        subtitleText.isGone = true
        descriptionText.text = resources.getText(stat.description)

        // Dismissing the fragment also closes the dialog it owns.
        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        if (resources.isTablet()) {
            // Only tablets get a fixed width, and their height still wraps the content. The bottom
            // sheet keeps its own sizing.
            val width = resources.getDimensionPixelSize(R.dimen.stats_list_dialog_width)
            dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
