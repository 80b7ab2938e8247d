/*
 * Shows the email opt-in screen, where either button records the choice through the view model and
 * then tells the nearest Listener that this step is finished. The toolbar heading and the Listener
 * are both found the same way: walk up the parent fragments and take the first added match, else
 * use the activity if it is not destroyed. The listener is notified as soon as the save is
 * started, without waiting for its result. The binding must be set in onCreateView before
 * onViewCreated wires the buttons.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentEmailPreferencesBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailPreferencesFragment : Hilt_EmailPreferencesFragment() {

    /**
     * Scoped to this fragment, so the view model and any save it has started survive configuration
     * changes.
     */
    private val viewModel: EmailPreferencesViewModel by viewModels()

    /**
     * Reading this before onCreateView has run throws, because it is lateinit.
     */
    private lateinit var binding: FragmentEmailPreferencesBinding

    /* --------------- LifeCycle ---------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEmailPreferencesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nearest added parent fragment acting as toolbar host, else the live activity
        (generateSequence(parentFragment) { it.parentFragment }
            .firstOrNull { it is ToolbarHost && it.isAdded } as? ToolbarHost
            ?: activity?.takeUnless { it.isDestroyed } as? ToolbarHost
        )
            ?.setTitle(getString(R.string.email_prefs_heading))

        // The Listener lookup runs on each click, not once, so it finds whichever host is attached
        // at that moment. If none is found, nothing is notified.
        binding.optInButton.setOnClickListener {
            viewModel.onClickAction(true)
            (generateSequence(parentFragment) { it.parentFragment }
                .firstOrNull { it is Listener && it.isAdded } as? Listener
                ?: activity?.takeUnless { it.isDestroyed } as? Listener
            )?.emailPreferencesComplete()
        }

        binding.optOutButton.setOnClickListener {
            viewModel.onClickAction(false)
            (generateSequence(parentFragment) { it.parentFragment }
                .firstOrNull { it is Listener && it.isAdded } as? Listener
                ?: activity?.takeUnless { it.isDestroyed } as? Listener
            )?.emailPreferencesComplete()
        }
    }

    /**
     * Implemented by a parent fragment or the host activity to move on once the user has chosen.
     */
    interface Listener {
        fun emailPreferencesComplete()
    }
}
