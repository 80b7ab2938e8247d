/*
 * Finds the list position of a newly added segment and animates the builder's lazy list to it.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.compose.foundation.lazy.LazyListState
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier

/**
 * Scrolls [listState] to the new segment
 */
internal suspend fun scrollToNewSegment(
    workout: UICustomWorkout,
    newSegment: WorkoutSegmentIdentifier,
    listState: LazyListState
) {
    val index = workout.blocks.item.indexInWorkoutBuilderList(newSegment)
    // This suspends until the scroll animation ends, so it must run inside a coroutine.
    listState.animateScrollToItem(index)
}
