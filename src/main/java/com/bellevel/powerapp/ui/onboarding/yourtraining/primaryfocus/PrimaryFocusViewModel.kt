/*
 * Holds the primary focus choice for onboarding. It exposes the current category as LiveData
 * seeded from the user's saved onboarding data and accepts one selection until resetSelection is
 * called. Each accepted selection logs a category-specific analytics event and writes the category
 * back through userService.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.core.service.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PrimaryFocusViewModel @Inject constructor(
    private val userService: UserService,
    private val analytics: AnalyticDelegate
) : ViewModel() {

    /**
     * The seed is read once, when the view model is created, so later changes to the stored user
     * are not reflected here.
     */
    private val _selection = MutableLiveData<TrainingFocusCategory?>(getInitialTrainingFocusCategory())
    val selection: LiveData<TrainingFocusCategory?> = _selection

    /**
     * Set by the first accepted selection and cleared only by resetSelection; while it is set,
     * every update is rejected.
     */
    private var userMadeSelected = false

    fun getInitialTrainingFocusCategory(): TrainingFocusCategory? {
        return userService.currentUser?.onboardingYourTraining?.trainingFocusCategory
    }

    /**
     * Returns true only for the first call since the last reset; later calls change nothing and
     * return false.
     */
    fun updateTrainingFocusCategory(trainingFocusCategory: TrainingFocusCategory): Boolean {
        if (userMadeSelected) {
            return false
        }
        userMadeSelected = true
        logFocus(trainingFocusCategory)
        // The LiveData is set before the write is started, so observers see the new choice without
        // waiting for persistence.
        _selection.value = trainingFocusCategory
        // The change is persisted only if modifyOnboardingYourTraining returns a non-null result,
        // which is subscribed with no handlers.
        userService.modifyOnboardingYourTraining {
            it.copy(
                trainingFocusCategory = trainingFocusCategory,
                // Reset focus if the category is changing
                trainingFocus = if (it.trainingFocusCategory == trainingFocusCategory) it.trainingFocus else null
            )
        }?.subscribe()

        return true
    }

    fun resetSelection() {
        userMadeSelected = false
    }

    private fun logFocus(trainingFocusCategory: TrainingFocusCategory) {
        // Each category maps to exactly one analytics event, so a newly added category would need
        // its own branch to be logged.
        when (trainingFocusCategory) {
            TrainingFocusCategory.CYCLOSPORT -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_CYCLING)
            TrainingFocusCategory.TEAM_SPORTS -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_TEAMSPORT)
            TrainingFocusCategory.RETURN_TO_PLAY -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_RETURNPLAY)
            TrainingFocusCategory.HEALTH -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_HEALTHFIT)
            TrainingFocusCategory.COMPETITIVE -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_COMPFIT)
            TrainingFocusCategory.OFF_FEET -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_OFFFEET)
            TrainingFocusCategory.OTHER -> analytics.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_PRIMARY_FOCUS_OTHER)
        }
    }
}
