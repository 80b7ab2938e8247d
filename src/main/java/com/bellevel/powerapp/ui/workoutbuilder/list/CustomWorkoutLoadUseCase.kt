/*
 * Declares custom workout loading: an observed list exposed as a state flow, a call that starts
 * filling it, and suspending lookups by id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import kotlinx.coroutines.flow.StateFlow

interface CustomWorkoutLoadUseCase {
    val customWorkouts: StateFlow<List<CustomWorkout>>
    fun fetchCustomWorkouts()
    suspend fun fetchCustomWorkout(id: String): CustomWorkout
    suspend fun fetchWorkout(id: String): Workout?
}
