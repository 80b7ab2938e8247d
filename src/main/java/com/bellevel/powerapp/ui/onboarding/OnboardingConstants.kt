/*
 * Delay and timeout constants for the onboarding selection animation, device connection and
 * scanning.
 */
package com.bellevel.powerapp.ui.onboarding

internal class OnboardingConstants {
    companion object {
        const val SELECTION_ANIMATION_DELAY = 750L
        const val CONNECT_TIMEOUT: Long = 10_000L
        const val SCAN_TIMEOUT: Long = 10_000L
    }
}
