/*
 * Deferred action that asks the workout details fragment to show the subscription splash for one
 * workout.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import com.bellevel.powerapp.core.model.Workout

internal class PresentSubscriptionSplashAction(private val fragment: WorkoutDetailsFragment, private val workout: Workout) : () -> Unit {
    override fun invoke() {
        fragment.presentSubscriptionSplash(workout)
    }
}
