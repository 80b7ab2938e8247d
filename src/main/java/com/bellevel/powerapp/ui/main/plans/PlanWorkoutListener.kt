/*
 * Callback contract for reacting when a workout inside a plan is chosen.
 */
package com.bellevel.powerapp.ui.main.plans

import com.bellevel.powerapp.core.model.Workout

interface PlanWorkoutListener {
    fun onPlanWorkoutSelected(workout: Workout)
}
