/*
 * Renders one custom-workout row inside a lazy list by handing the workout, the lock flag and the
 * action callbacks to CustomWorkoutItemWrapper, and animates the row when its position in the list
 * changes.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

/**
 * The opt-in is required because animateItemPlacement is an experimental foundation API, and the
 * LazyItemScope receiver is what makes that modifier available here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.CustomWorkoutItemContent(
    workout: UICustomWorkout,
    isLocked: Boolean,
    onLockedClick: (SubscribeCtaContext) -> Unit,
    onEditClick: (UICustomWorkout) -> Unit,
    onPlayClick: (UICustomWorkout) -> Unit,
    onShareClick: (UICustomWorkout) -> Unit,
    onExportClick: (UICustomWorkout) -> Unit,
    onDuplicateClicked: (UICustomWorkout) -> Unit,
    onDeleteClicked: (UICustomWorkout) -> Unit
) {
    // Only the locked-click callback is wrapped; the edit, play, share, export, duplicate and
    // delete callbacks are passed through unchanged.
    CustomWorkoutItemWrapper(
        isLocked = isLocked,
        // The click action is kept across recompositions until the callback changes
        button = remember(onLockedClick) { CustomWorkoutLockedClickAction(onLockedClick) },
        workout = workout,
        modifier = Modifier.animateItemPlacement(),
        onEditClick = onEditClick,
        onPlayClick = onPlayClick,
        onShareClick = onShareClick,
        onExportClick = onExportClick,
        onDuplicateClicked = onDuplicateClicked,
        onDeleteClicked = onDeleteClicked
    )
}
