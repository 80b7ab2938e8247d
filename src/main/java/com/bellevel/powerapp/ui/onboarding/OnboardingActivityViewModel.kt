/*
 * Drives the onboarding host screen's decisions: whether an app update is required, whether the
 * user is signed in or still needs onboarding, and which analytics event marks a section's start.
 * On creation it watches the signed-in state together with the current deep link. A custom-workout
 * link with an id is linked when the user is authenticated; otherwise an error is published
 * through a state flow that the screen reads as LiveData and resets with clearError.
 */
package com.bellevel.powerapp.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSection
import com.bellevel.powerapp.ui.utils.SimpleError
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase
import com.bellevel.powerapp.utils.AppVersionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class OnboardingActivityViewModel @Inject constructor(
    private val appVersionManager: AppVersionManager,
    private val userService: UserService,
    val applicationPreferences: ApplicationPreferences,
    private val analyticsDelegate: AnalyticDelegate,
    private val deepLinkRepository: DeepLinkRepository,
    private val workoutLinkingUseCase: WorkoutLinkingUseCase,
) : ViewModel() {
    /**
     * Runs the update check once, when this LiveData first gains an active observer, and emits
     * that single result.
     */
    val appUpgradeRequired: LiveData<Boolean> = liveData {
        emit(appVersionManager.isAppUpdateRequired())
    }

    private val errorFlow =
        MutableStateFlow<SimpleError?>(null) // emitting twice the same will not get it

    /**
     * Collected within viewModelScope's context, so collection is tied to this view model's
     * lifetime.
     */
    val error =
        errorFlow.asLiveData(viewModelScope.coroutineContext)

    fun isSignedIn(): Boolean = userService.getCurrentApplicationUser().isAuthenticated

    init {
        observeForCustomWorkoutDeepLink()
    }

    /**
     * Combine re-runs the block whenever either the authentication flag or the deep link changes.
     * Links of other kinds, and custom-workout links without an id, pass through untouched.
     */
    private fun observeForCustomWorkoutDeepLink() {
        userService.currentUserObservable.asFlow()
            .map { it.isAuthenticated }
            .combine(deepLinkRepository.getDeepLink()) { isAuthenticated, deepLink ->
                if (deepLink is DeepLink.Workouts
                    && deepLink.category is DeepLink.Workouts.WorkoutDeepLink.CustomWorkout
                    && deepLink.category.workoutId != null
                ) {
                    if (isAuthenticated) {
                        workoutLinkingUseCase.linkWorkout(deepLink.category.workoutId)
                    } else {
                        errorFlow.value =
                            SimpleError(
                                R.string.workout_builder_link_error_sign_in_title,
                                R.string.workout_builder_link_error_sign_in_description
                            )
                    }
                    // Reached in both branches, so a matching link is consumed whether it was
                    // linked or turned into a sign-in error.
                    deepLinkRepository.consumeActiveDeepLink()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Resetting to null lets an equal error be published again later, because the state flow
     * ignores a value equal to its current one.
     */
    fun clearError() {
        errorFlow.value = null
    }

    fun getUser(): User? = userService.getCurrentUser()

    fun hasUserAcceptedPrivacyPolicy(): Boolean {
        // False both when there is no current user and when the user has no consent value.
        return getUser()?.consentPrivacyPolicy != null
    }

    fun logStartScreenAnalytics(section: OnboardingSection?) {
        // A null section, and any section not listed, falls through to the sharing event.
        when (section) {
            OnboardingSection.ABOUT_YOU ->
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_ABOUT_NAME)

            OnboardingSection.TRAINING ->
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS)

            OnboardingSection.CONNECT_DEVICES ->
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_CONNECT)

            OnboardingSection.BIKE_SETUP ->
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_BIKE_SETUP)

            OnboardingSection.FIRST_RIDE ->
                analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_TOUR)

            else -> analyticsDelegate.logEvent(AnalyticsEventType.ONBOARDING_SHARING)
        }
    }

    /**
     * Null rather than false when no current user exists.
     */
    fun shouldGoToOnboarding(): Boolean? {
        return getUser()?.shouldShowOnboardingFlow(applicationPreferences)
    }
}
