/*
 * Decides whether to show the workout builder from subscription status or loaded custom workouts.
 */
package com.bellevel.powerapp.ui.main.subscriptions

import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase

import javax.inject.Inject

class ShowWorkoutBuilderUseCaseImpl @Inject constructor(
    private val customWorkoutLoadUseCase: CustomWorkoutLoadUseCase,
    private val subscriptionsRepository: SubscriptionsRepository
) : ShowWorkoutBuilderUseCase {

    /**
     * The fetch starts at construction; the flag sees custom workouts only once customWorkouts
     * holds items.
     */
    init {
        customWorkoutLoadUseCase.fetchCustomWorkouts()
    }

    /**
     * Recomputed on each read; subscribed users see true even with no custom workouts.
     */
    override val shouldShowWorkoutBuilder: Boolean
        get() = subscriptionsRepository.currentSubscriptionStatus.isSubscribed()
                || customWorkoutLoadUseCase.customWorkouts.value.isNotEmpty()
}
