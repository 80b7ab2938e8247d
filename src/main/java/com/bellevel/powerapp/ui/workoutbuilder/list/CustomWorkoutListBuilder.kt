/*
 * Builds the content of a lazy column of custom workouts as a function object: invoking it with a
 * LazyListScope adds one keyed item per workout. Each item is rendered by CustomWorkoutItemContent
 * with the same lock flag and callbacks captured at construction.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever LazyColumn content is
 * expected, and every row shares the single isLocked value.
 */
internal class CustomWorkoutListBuilder(
    private val items: List<UICustomWorkout>,
    private val isLocked: Boolean,
    private val onLockedClick: (SubscribeCtaContext) -> Unit,
    private val onEditClick: (UICustomWorkout) -> Unit,
    private val onPlayClick: (UICustomWorkout) -> Unit,
    private val onShareClick: (UICustomWorkout) -> Unit,
    private val onExportClick: (UICustomWorkout) -> Unit,
    private val onDuplicateClicked: (UICustomWorkout) -> Unit,
    private val onDeleteClicked: (UICustomWorkout) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope): Unit = with (lazyColumn) {
        // Keys from CustomWorkoutKeyLambda give each row a stable identity, which
        // animateItemPlacement in the row content needs in order to animate moves.
        items(
            items = items,
            key = CustomWorkoutKeyLambda,
            itemContent = { workout ->
                CustomWorkoutItemContent(
                    workout = workout,
                    isLocked = isLocked,
                    onLockedClick = onLockedClick,
                    onEditClick = onEditClick,
                    onPlayClick = onPlayClick,
                    onShareClick = onShareClick,
                    onExportClick = onExportClick,
                    onDuplicateClicked = onDuplicateClicked,
                    onDeleteClicked = onDeleteClicked,
                )
            }
        )
    }

}
