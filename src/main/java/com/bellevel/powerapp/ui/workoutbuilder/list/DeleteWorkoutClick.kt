/*
 * Workout click callback that passes each clicked workout to the view model's delete handler.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

private class DeleteWorkoutClick(private val viewModel: CustomWorkoutListViewModel) :
    (UICustomWorkout) -> Unit {
    override fun invoke(it: UICustomWorkout) {
        viewModel.onDeleteWorkout(it)
    }
}
