/*
 * Holds the onboarding sub-focus choice. The selection LiveData starts from the current user's
 * saved training focus. updateTrainingFocus accepts one pick, logs an analytics event for it,
 * publishes it and saves it to the user's onboarding record. A flag then blocks further picks
 * until resetSelection is called, so the screen must call resetSelection before a second choice
 * can be accepted. getInitialTrainingFocusCategory reads the stored category from the same user
 * record, but nothing here changes it.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject

class SubfocusViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticDelegate: AnalyticDelegate
) : ViewModel() {
    /**
     * Set by the first accepted update and cleared only by resetSelection. While it is true,
     * updateTrainingFocus returns false without logging or saving, so a double tap yields one
     * event and one write.
     */
    private var userMadeSelected = false

    /**
     * Seeded once at construction from the user record; it is null when there is no current user
     * or no stored focus.
     */
    private val mutableSelection = MutableLiveData(
        getInitialTrainingFocus()
    )

    val selection: LiveData<TrainingFocus?>
        get() = mutableSelection

    /**
     * Null when there is no current user, or when its onboarding data or category is null.
     */
    fun getInitialTrainingFocusCategory(): TrainingFocusCategory? {
        val user: User? = userService.currentUser
        return user?.onboardingYourTraining?.trainingFocusCategory
    }

    fun getInitialTrainingFocus(): TrainingFocus? {
        val user: User? = userService.currentUser
        return user?.onboardingYourTraining?.trainingFocus
    }

    /**
     * Returns true only when the pick is accepted. The flag is set before logging, publishing and
     * saving, so a call that arrives while this one runs is still rejected.
     */
    fun updateTrainingFocus(trainingFocus: TrainingFocus): Boolean {
        if (userMadeSelected) {
            return false
        }

        userMadeSelected = true
        logSubFocus(trainingFocus)
        // This is LiveData setValue, so callers must be on the main thread.
        mutableSelection.value = trainingFocus

        // Copies the stored onboarding record with only trainingFocus replaced and starts the
        // returned stream without observing its outcome. If the service returns null, no save
        // runs. The LiveData has already changed before this save starts.
        userService.modifyOnboardingYourTraining { training ->
            training.copy(trainingFocus = trainingFocus)
        }?.subscribe()

        return true
    }

    /**
     * Only re-arms the flag; the published selection and the stored focus keep the last pick.
     */
    fun resetSelection() {
        userMadeSelected = false
    }

    /**
     * Maps each listed sub-focus to one analytics event. The when has no else, so a value without
     * a branch logs nothing.
     */
    private fun logSubFocus(selection: TrainingFocus) {
        when {
            selection == TrainingFocus.CYCLOSPORT_SPRINTER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SPRINTER)
            selection == TrainingFocus.CYCLOSPORT_SUSTAINED_POWER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SUSTAINED)
            selection == TrainingFocus.CYCLOSPORT_SOLO_ENDURANCE -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SOLO)
            selection == TrainingFocus.CYCLOSPORT_GROUP_ENDURANCE -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_GROUP)
            selection == TrainingFocus.CYCLOSPORT_ALL_DAY_EVENTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_ALLDAY)

            // In each group the names are translated, not copied: SHORT_BURSTS logs ..._POWERFUL,
            // HIGH_TEMPO logs ..._SUSTAINED and ALL_ROUNDER logs ..._RANGE. The groups below
            // follow the same pattern.
            selection == TrainingFocus.TEAM_SPORT_SHORT_BURSTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_POWERFUL)
            selection == TrainingFocus.TEAM_SPORT_HIGH_TEMPO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_SUSTAINED)
            selection == TrainingFocus.TEAM_SPORT_ALL_ROUNDER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_RANGE)

            selection == TrainingFocus.RETURN_TO_PLAY_REHAB -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_REHAB)
            // Return-to-play keys also differ from their events: INTRO logs _TRAINING, ON_PATH
            // logs _PATH and FIT logs _MATCH.
            selection == TrainingFocus.RETURN_TO_PLAY_INTRO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_TRAINING)
            selection == TrainingFocus.RETURN_TO_PLAY_ON_PATH -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_PATH)
            selection == TrainingFocus.RETURN_TO_PLAY_FIT -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_MATCH)

            selection == TrainingFocus.HEALTH_SHORT_BURSTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_POWERFUL)
            selection == TrainingFocus.HEALTH_HIGH_TEMPO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_SUSTAINED)
            selection == TrainingFocus.HEALTH_ALL_ROUNDER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_RANGE)

            selection == TrainingFocus.COMPETITIVE_SHORT_BURSTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_POWERFUL)
            selection == TrainingFocus.COMPETITIVE_HIGH_TEMPO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_SUSTAINED)
            selection == TrainingFocus.COMPETITIVE_ALL_ROUNDER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_RANGE)

            selection == TrainingFocus.OFF_FEET_SHORT_BURSTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_POWERFUL)
            selection == TrainingFocus.OFF_FEET_HIGH_TEMPO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_SUSTAINED)
            selection == TrainingFocus.OFF_FEET_ALL_ROUNDER -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_RANGE)

            selection == TrainingFocus.OTHER_SHORT_BURSTS -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_POWERFUL)
            selection == TrainingFocus.OTHER_HIGH_TEMPO -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_SUSTAINED)
            selection == TrainingFocus.OTHER_RANGE_OF_INTENSITIES -> analyticDelegate.logEvent(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_RANGE)
        }
    }
}
