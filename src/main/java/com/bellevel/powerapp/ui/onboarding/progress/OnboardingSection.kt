/*
 * Lists the onboarding sections in flow order; only ABOUT_YOU and TRAINING set sectionCount.
 */
package com.bellevel.powerapp.ui.onboarding.progress

enum class OnboardingSection(val sectionCount: Int? = null) {
    ABOUT_YOU(sectionCount = 8),
    TRAINING(sectionCount = 4),
    CONNECT_DEVICES,
    BIKE_SETUP,
    FIRST_RIDE
}
