/*
 * Shows onboarding in two panes: the left container holds the progress screen and the right one is
 * the detail container. Toolbar setup matches the single-pane fragment: the nearest added
 * ToolbarHost ancestor, otherwise the activity. On each section change it updates the left
 * progress screen in place, creates it when it is absent, and then calls startSection for that
 * section.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.LayoutProgressSplitBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.utils.putEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingSplitFragment : Hilt_OnboardingSplitFragment() {
    /**
     * Set in onCreateView, which must run before getProgressIndicator is used.
     */
    lateinit var binding: LayoutProgressSplitBinding

    override fun getProgressIndicator() = binding.progressContainer.linearProgressIndicator
    override fun getDetailContainer(): Int = R.id.fragment_container_right

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutProgressSplitBinding.inflate(layoutInflater)

        // Same lookup as the single-pane fragment: the first added ToolbarHost among the
        // ancestors, otherwise a live activity that is one. If nothing matches, the toolbar is
        // left unset.
        var current: Fragment? = parentFragment
        var target: ToolbarHost? = null
        while (current != null) {
            if (current is ToolbarHost && current.isAdded) {
                target = current
                break
            }
            current = current.parentFragment
        }
        target = target
            ?: activity?.takeUnless { it.isDestroyed }
                ?.let { it as? ToolbarHost }

        target?.setChildSupportActionBar(binding.toolbarContainer.toolbar)
        return binding.root
    }

    override fun nextSection(section: OnboardingSection) {
        super.nextSection(section)
        // The left pane is looked up on every call, so an existing progress screen is reused
        // rather than recreated.
        val fragment =
            childFragmentManager.findFragmentById(R.id.fragment_container_left)

        // Any other fragment in the left pane, or an empty pane, gets a fresh progress screen.
        // commit() is asynchronous, so the new fragment cannot be found until the transaction
        // runs.
        if (fragment is ProgressScreenFragment) {
            fragment.updateSection(section)
        } else {
            // Progress fragment isn't added yet, so let's do it now.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_left,
                    ProgressScreenFragment.newInstance(section)
                ).commit()
        }

        // Runs in both branches, after the left pane has been updated or its replacement
        // scheduled.
        startSection(section)
    }

    companion object {
        fun newInstance(
            startSection: OnboardingSection
        ): OnboardingSplitFragment {
            val fragment = OnboardingSplitFragment()
            fragment.arguments = Bundle().apply {
                // Stores the starting section under START_SECTION, the key the view model reads.
                putEnum(OnboardingFlowViewModel.START_SECTION, startSection)
            }
            return fragment
        }
    }
}
