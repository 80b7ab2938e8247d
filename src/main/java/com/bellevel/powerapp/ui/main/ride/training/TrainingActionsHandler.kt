/*
 * Declares what the ride screen uses to read the current training plan and to start quick rides,
 * workouts, plans or single plan days.
 */
package com.bellevel.powerapp.ui.main.ride.training

import android.content.Context
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.PlanDay
import com.bellevel.powerapp.core.model.Workout
import rx.Observable

interface TrainingActionsHandler {
    /**
     * currentPlan and currentPlanDay may be null, so callers must handle having no current plan;
     * the index has no null form.
     */
    val currentPlan: Plan?
    val currentPlanDay: PlanDay?
    val currentPlanDayIndex: Int
    /**
     * Unlike currentPlan, this observable's element type is the non-null Plan.
     */
    val currentPlanObservable: Observable<Plan>

    fun startQuickRide(context: Context)
    fun startWorkout(context: Context, workout: Workout?)

    fun startPlan(context: Context, plan: Plan)

    /**
     * The plan and planDay are required; workout and planFollowed may be null.
     */
    fun startPlanDayWorkout(
        context: Context,
        plan: Plan,
        planDay: PlanDay,
        workout: Workout?,
        planDayIndex: Int,
        planFollowed: Boolean?,
    )

    val isCurrentPlanDayWorkoutActive: Boolean
    fun startCurrentPlanDayWorkout(context: Context)
}
