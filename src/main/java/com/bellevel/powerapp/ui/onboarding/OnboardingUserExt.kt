/*
 * Decides from User fields and per-user preference flags whether onboarding is shown and where it
 * resumes.
 */
package com.bellevel.powerapp.ui.onboarding

import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSection

/**
 * Reads the firmware flag without clearing it, so call it before getCurrentSection, which resets
 * that flag.
 */
fun User.shouldShowOnboardingFlow(applicationPreferences: ApplicationPreferences): Boolean {
    return !isRideReadyProfile || applicationPreferences.getIsFirmwareUpdateInProgress(id)
}

/**
 * A pending firmware update wins and is cleared on read, so a repeat call falls through to the
 * later checks. Complete About You details come before finished integrations.
 */
fun User.getCurrentSection(applicationPreferences: ApplicationPreferences): OnboardingSection? {
    return when {
        applicationPreferences.getIsFirmwareUpdateInProgress(id) -> {
            applicationPreferences.setIsFirmwareUpdateInProgress(id, false)
            OnboardingSection.BIKE_SETUP
        }

        isAboutYouComplete -> OnboardingSection.TRAINING
        applicationPreferences.getIntegrationsComplete(id) -> OnboardingSection.ABOUT_YOU
        else -> null
    }
}

val User.isAboutYouComplete: Boolean
    get() = firstName != null
            && surname != null
            && weight != null
            && dob != null
            && gender != null
            && height != null

fun User.hasCompletedOnboarding() = isRideReadyProfile && isAboutYouComplete
