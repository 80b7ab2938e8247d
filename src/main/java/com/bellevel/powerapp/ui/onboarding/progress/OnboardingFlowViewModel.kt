/*
 * Holds onboarding state that is kept across configuration changes: the section to start at (read
 * once from saved state), a position counter, a firmware-update flag and a troubleshooting stage
 * cursor. All analytics go through one delegate. logDeviceTroubleshooting moves the cursor forward
 * on every call, so the order of calls decides which troubleshooting event is sent. showSupport
 * runs the support lookup in viewModelScope, so the lookup is cancelled when the view model is
 * cleared.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.ui.main.settings.SupportUseCase
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.TroubleShootNoBikesStage
import kotlinx.coroutines.launch
import javax.inject.Inject

class OnboardingFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analyticsDelegate: AnalyticDelegate,
    private val supportUseCase: SupportUseCase
) : ViewModel() {
    /**
     * The saved value is used as an index into OnboardingSection.values(). A missing or negative
     * value falls back to ABOUT_YOU, and any other value must be below the number of sections
     * (five). For example, 2 gives CONNECT_DEVICES.
     */
    var currentSection =
        savedStateHandle.get<Int>(START_SECTION)
            ?.takeIf { it >= 0 }?.let {
                OnboardingSection.values()[it]
            } ?: OnboardingSection.ABOUT_YOU

    var currentPosition = 0
    var hasAttemptedFirmwareUpdate = false
    var currentTroubleShootingState = TroubleShootNoBikesStage.TurnOn

    /**
     * Returns the stage held before the call and stores its next() for the following call, so the
     * first call returns TurnOn.
     */
    fun nextNoDevicesStage(): TroubleShootNoBikesStage = currentTroubleShootingState.also {
        currentTroubleShootingState = currentTroubleShootingState.next()
    }

    fun showSupport(context: Context) {
        viewModelScope.launch {
            // If getSupportBuilder returns null, no support screen is shown.
            supportUseCase.getSupportBuilder(context)?.show(context)
        }
    }

    fun logInitialScreenAnalytics(section: OnboardingSection) {
        when (section) {
            OnboardingSection.ABOUT_YOU -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_ABOUT_NAME)
            }
            OnboardingSection.TRAINING -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS)
            }
            OnboardingSection.CONNECT_DEVICES -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_CONNECT)
            }
            OnboardingSection.BIKE_SETUP -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP)
            }
            OnboardingSection.FIRST_RIDE -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_TOUR)
            }
        }
    }

    fun logDeviceTroubleshooting() {
        // Each call uses up a stage. The first call logs TROUBLESHOOT_1 for TurnOn, and later
        // calls log whatever stage next() has advanced to.
        val current = nextNoDevicesStage()

        // Only the four listed stages send an event; any other stage logs nothing.
        when (current) {
            TroubleShootNoBikesStage.TurnOn -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_TROUBLESHOOT_1)
            }
            TroubleShootNoBikesStage.OtherDevices -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_TROUBLESHOOT_2)
            }
            TroubleShootNoBikesStage.AlreadyConnected -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_TROUBLESHOOT_3)
            }
            TroubleShootNoBikesStage.OtherSteps -> {
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_TROUBLESHOOT_4)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Sends the given event to the delegate unchanged.
     */
    fun logAnalytics(event: AnalyticsEventType) {
        analyticsDelegate.logEvent(event)
    }

    companion object {
        /**
         * Saved-state key for the starting section; both onboarding fragments write it into their
         * arguments.
         */
        const val START_SECTION = "start_section"
    }
}
