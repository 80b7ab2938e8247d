/*
 * Shows onboarding in one pane: a toolbar, a progress indicator and a single detail container. On
 * creation it hands its toolbar to the nearest ToolbarHost. When a section advances, it hides the
 * progress indicator and pushes a progress screen for that section into the detail container.
 * newInstance stores the starting section under START_SECTION.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.LayoutOnboardingSingleBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.utils.putEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingSingleFragment : Hilt_OnboardingSingleFragment() {
    /**
     * Set in onCreateView; getProgressIndicator is only valid after that has run.
     */
    lateinit var binding: LayoutOnboardingSingleBinding

    override fun getProgressIndicator() = binding.progressContainer.linearProgressIndicator
    override fun getDetailContainer(): Int = R.id.fragment_container_single_onboarding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutOnboardingSingleBinding.inflate(layoutInflater)

        // Walks up the parent fragment chain and takes the first ancestor that implements
        // ToolbarHost and is still added.
        var current: Fragment? = parentFragment
        var target: ToolbarHost? = null
        while (current != null) {
            if (current is ToolbarHost && current.isAdded) {
                target = current
                break
            }
            current = current.parentFragment
        }
        // With no such ancestor, it falls back to the activity if that is not destroyed and is a
        // ToolbarHost; if neither matches, no toolbar is installed.
        target = target
            ?: activity?.takeUnless { it.isDestroyed }
            ?.let { it as? ToolbarHost }

        target?.setChildSupportActionBar(binding.toolbarContainer.toolbar)
        return binding.root
    }

    override fun nextSection(section: OnboardingSection) {
        super.nextSection(section)
        getProgressIndicator().visibility = View.GONE

        // Each section change pushes a new ProgressScreenFragment built for that section into the
        // container from getDetailContainer.
        pushDetail(ProgressScreenFragment.newInstance(section), true)
    }

    companion object {
        fun newInstance(
            startSection: OnboardingSection
        ): OnboardingSingleFragment {
            val fragment = OnboardingSingleFragment()
            fragment.arguments = Bundle().apply {
                // Stores the starting section under the key the view model reads.
                putEnum(OnboardingFlowViewModel.START_SECTION, startSection)
            }
            return fragment
        }
    }
}
