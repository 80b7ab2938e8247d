/*
 * Shows three resource ids passed through the arguments Bundle. newInstance stores a title string
 * id, a drawable id and a description string id. onCreateView inflates the binding, and
 * onViewCreated reads the ids back into the title, image and description views. The fragment
 * therefore needs the arguments that newInstance sets.
 */
package com.bellevel.powerapp.ui.onboarding.connection.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.databinding.ItemConnectBinding

/**
 * One page of ConnectionDialog: a bike model's name, where its on switch is, and how to use it.
 */
class ConnectionItemFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemConnectBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment was created without arguments, such as not
        // through newInstance.
        val args = requireArguments()
        binding.title.setText(args.getInt(ARG_TITLE))
        binding.image.setImageResource(args.getInt(ARG_GRAPHICS))
        binding.description.setText(args.getInt(ARG_DESCRIPTION))
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_GRAPHICS = "graphics"
        private const val ARG_DESCRIPTION = "description"

        fun newInstance(
            @StringRes title: Int,
            @DrawableRes graphics: Int,
            @StringRes description: Int,
        ) = ConnectionItemFragment().apply {
            // The ids go in the arguments so that they are restored along with the fragment.
            arguments = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_GRAPHICS, graphics)
                putInt(ARG_DESCRIPTION, description)
            }
        }
    }
}
