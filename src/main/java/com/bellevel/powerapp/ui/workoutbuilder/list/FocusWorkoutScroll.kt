/*
 * Runs as a suspending block in a coroutine to bring a chosen workout into view and then report it
 * through callbacks.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.lazy.LazyListState
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import kotlinx.coroutines.CoroutineScope

// Scrolls to the focused workout, then optionally opens it in the editor.
internal class FocusWorkoutScroll(
    private val listState: LazyListState,
    private val focusWorkoutIndex: Int?,
    private val focusWorkout: CustomWorkoutListViewModel.FocusWorkout,
    private val onEditWorkout: (UICustomWorkout) -> Unit,
    private val onScrolledToFocus: (UICustomWorkout) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The index must be set before this runs. The scroll suspends until its animation
        // finishes, so the editor opens and onScrolledToFocus fires only after the item is in
        // view.
        listState.animateScrollToItem(focusWorkoutIndex!!)
        if (focusWorkout.openInEditor) {
            onEditWorkout(focusWorkout.workout)
        }
        onScrolledToFocus(focusWorkout.workout)
    }

}
