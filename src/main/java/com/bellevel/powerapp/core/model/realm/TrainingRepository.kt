/*
 * Declares lookups for a training plan by an optional id, for the current plan, and for a workout
 * by id, and every lookup may return null.
 */
package com.bellevel.powerapp.core.model.realm

import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout

interface TrainingRepository {
    fun getTrainingPlan(planId: String?): RTrainingPlan?

    fun findCurrentTrainingPlanInternal(): RTrainingPlan?

    fun getTrainingWorkout(workoutId: String): RTrainingWorkout?
}
