package com.bellevel.powerapp.ui.onboarding.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentProgressScreenBinding
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.utils.getEnum
import com.bellevel.powerapp.utils.putEnum

/**
 * Shows where the user is in the onboarding journey before a section starts. On phones it is a
 * step of its own and continue starts the section; on tablets it stays in the left pane beside
 * the section, so there is nothing to continue to.
 */
class ProgressScreenFragment : Fragment(), BackConsumer {

    interface Listener {
        fun startSection(section: OnboardingSection)
    }

    private lateinit var binding: FragmentProgressScreenBinding

    lateinit var section: OnboardingSection
        private set

    override val showsToolbar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        section = savedInstanceState?.getEnum<OnboardingSection>(ARG_SECTION)
            ?: requireArguments().getEnum<OnboardingSection>(ARG_SECTION)
            ?: OnboardingSection.ABOUT_YOU
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProgressScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In the left pane of the split layout the section is already running.
        binding.btnContinue.isVisible = id != R.id.fragment_container_left
        binding.btnContinue.setOnClickListener {
            findListener<Listener>()?.startSection(section)
        }
        bindSection()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putEnum(ARG_SECTION, section)
    }

    fun updateSection(section: OnboardingSection) {
        this.section = section
        if (view != null) bindSection()
    }

    /** Each section's title in journey order; those reached so far are enabled. */
    private fun bindSection() {
        val titles = resources.getStringArray(R.array.onboarding_section_titles)
        listOf(binding.text0, binding.text1, binding.text2, binding.text3, binding.text4).forEachIndexed { index, text ->
            text.text = titles[index]
            text.isEnabled = index <= section.ordinal
        }
    }

    companion object {
        private const val ARG_SECTION = "section"

        fun newInstance(section: OnboardingSection) = ProgressScreenFragment().apply {
            arguments = Bundle().apply { putEnum(ARG_SECTION, section) }
        }
    }
}
