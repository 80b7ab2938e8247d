/*
 * Hides the edit bottom sheet first, then sends the chosen action for the selected workout to the
 * duplicate or edit callback or to the view model's delete, and always reports completion to the
 * view model at the end.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.elements.EditSheetActions

@OptIn(ExperimentalMaterialApi::class)
suspend fun handleEditAction(
    bottomSheetState: ModalBottomSheetState,
    workout: UICustomWorkout?,
    action: EditSheetActions,
    onDuplicateWorkout: (UICustomWorkout) -> Unit,
    onEditClick: (UICustomWorkout) -> Unit,
    viewModel: CustomWorkoutListViewModel
) {
    bottomSheetState.hide()
    // A null workout skips the action, but the sheet is still hidden and completion is still
    // reported.
    workout?.let { customWorkout ->
        when (action) {
            EditSheetActions.DUPLICATE -> onDuplicateWorkout(customWorkout)
            EditSheetActions.EDIT -> onEditClick(customWorkout)
            EditSheetActions.DELETE -> viewModel.onDeleteWorkout(customWorkout)
            else -> Unit
        }
    }
    viewModel.onEditSheetActionComplete()
}
