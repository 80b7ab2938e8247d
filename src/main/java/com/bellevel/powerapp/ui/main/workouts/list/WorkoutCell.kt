/*
 * Sealed row models for WorkoutAdapter: either one wrapped Workout, or a custom cell holding
 * string resource ids and a type.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout

sealed class WorkoutCell {

    data class WorkoutCellModel(val workout: Workout) : WorkoutCell()

    data class CustomCellModel(
        val title: Int,
        val description: Int,
        val type: Type
    ) : WorkoutCell() {

        enum class Type {
            CustomWorkout
        }
    }
}
