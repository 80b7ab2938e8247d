/*
 * Workout callback that ignores the workout it gets and only calls the view model's
 * onScrollToFocus.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

private class ScrollToFocusClick(private val viewModel: CustomWorkoutListViewModel) :
    (UICustomWorkout) -> Unit {
    override fun invoke(it: UICustomWorkout) {
        viewModel.onScrollToFocus()
    }
}
