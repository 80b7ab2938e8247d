/*
 * Binds one workout to a duplicate callback and a row's swipe state. Invoking it starts animating
 * the swipe closed in the given scope, then passes the workout to the callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class DuplicateClickAction(
    private val scope: CoroutineScope,
    private val onDuplicateClicked: (UICustomWorkout) -> Unit,
    private val workout: UICustomWorkout,
    private val swipeState: SwipeableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Swipe the row back closed, then hand the workout on for duplication
        scope.launch { swipeState.animateTo(false) }
        // The launch returns without waiting, so this callback runs while the close animation is
        // still in progress.
        onDuplicateClicked(workout)
    }
}
