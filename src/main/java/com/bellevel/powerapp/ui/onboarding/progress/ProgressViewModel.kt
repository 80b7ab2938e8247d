/*
 * Holds the onboarding section the progress screen starts from, read once from saved state at
 * creation and changeable afterwards.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class ProgressViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Section to start from, taken from the saved state if present
    var currentSection: OnboardingSection

    init {
        val startSection = savedStateHandle.get<Int>(START_SECTION)
        // A missing or negative stored index falls back to ABOUT_YOU, while a stored 2 picks the
        // third declared section.
        currentSection = when {
            startSection != null && startSection >= 0 -> OnboardingSection.values()[startSection]
            else -> OnboardingSection.ABOUT_YOU
        }
    }

    companion object {
        const val START_SECTION = "start_section"
    }
}
