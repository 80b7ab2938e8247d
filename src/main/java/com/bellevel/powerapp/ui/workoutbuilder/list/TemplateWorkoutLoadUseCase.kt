/*
 * Callers ask for a reload with updateTemplateWorkouts and read the result from workoutTemplates,
 * a state flow that holds a nullable list of workouts.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import kotlinx.coroutines.flow.StateFlow

interface TemplateWorkoutLoadUseCase {
    val workoutTemplates: StateFlow<List<CustomWorkout>?>
    fun updateTemplateWorkouts()
}
