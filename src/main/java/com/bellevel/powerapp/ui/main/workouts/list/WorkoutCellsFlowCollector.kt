/*
 * Builds the cell list for the workout list screen from each list of workouts and passes it
 * downstream.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Workout
import kotlinx.coroutines.flow.FlowCollector

class WorkoutCellsFlowCollector<T>(
        private val collector: FlowCollector<List<WorkoutCell>>
) : FlowCollector<T> {

    // Maps each workout to a cell and appends the workout builder cell at the end.
    override suspend fun emit(value: T) {
        // The builder cell is appended on every emission, so an empty workout list still yields
        // one cell, and the workouts keep their incoming order.
        collector.emit((value as List<Workout>).map { item ->
            WorkoutCell.WorkoutCellModel(item)
        } + listOf(
                WorkoutCell.CustomCellModel(
                        title = R.string.workout_builder_cant_see,
                        description = R.string.workout_builder_create,
                        type = WorkoutCell.CustomCellModel.Type.CustomWorkout
                )
        ))
    }

}
