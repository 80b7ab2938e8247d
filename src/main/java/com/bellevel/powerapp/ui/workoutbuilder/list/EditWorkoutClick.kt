/*
 * Workout click callback that opens the modal bottom sheet and tells the view model which workout
 * is being edited.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.material.ModalBottomSheetState

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class EditWorkoutClick(
    private val coroutineScope: CoroutineScope,
    private val viewModel: CustomWorkoutListViewModel,
    private val bottomSheetState: ModalBottomSheetState,
) : (UICustomWorkout) -> Unit {
    override fun invoke(it: UICustomWorkout) {
        // show() suspends, so it runs in a launched coroutine; onEditWorkout below is called at
        // once, without waiting for the sheet to finish showing.
        coroutineScope.launch {
            bottomSheetState.show()
        }
        viewModel.onEditWorkout(it)
    }
}
