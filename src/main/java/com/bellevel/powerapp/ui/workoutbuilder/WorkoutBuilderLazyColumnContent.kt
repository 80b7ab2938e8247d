/*
 * Builds the builder's LazyColumn items: one add button at the top, then each block's cells, each
 * followed by its own add button. Add clicks pass an insert position to onInsertClick. They also
 * set shared MutableState flags, so the ABOVE and BELOW hints disappear once used. The
 * segmentEditClicked flag likewise hides the explainer in every block cell after the first segment
 * edit.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.UIBlock
import com.bellevel.powerapp.ui.workoutbuilder.elements.AddButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.AddButtonMessage
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier

/**
 * Holds the workout, flags and callbacks so this content can be passed wherever a (LazyListScope)
 * -> Unit is expected.
 */
private class WorkoutBuilderLazyColumnContent(
    private val workout: UICustomWorkout,
    private val topAddClicked: MutableState<Boolean>,
    private val onInsertClick: (Int) -> Unit,
    private val isTablet: Boolean,
    private val onUpClick: (String) -> Unit,
    private val onDownClick: (String) -> Unit,
    private val segmentEditClicked: MutableState<Boolean>,
    private val onEditBlockClicked: (UIBlock) -> Unit,
    private val onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit,
    private val bottomAddClicked: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            AddButton(
                message = if (topAddClicked.component1()) {
                    null
                } else AddButtonMessage.ABOVE,
                onAddClicked = remember(topAddClicked, onInsertClick) {
                    {
                        topAddClicked.component2().invoke(true)
                        onInsertClick(0)
                    }
                }
            )
        }
        // Insert positions count blocks: the top button inserts at 0, and the button after the
        // block at index i inserts at i + 1.
        workout.uiBlocks.item.forEachIndexed { index, block ->
            lazyColumn.workoutBuilderCell(
                block = block,
                showExplainer = !segmentEditClicked.component1(),
                isTablet = isTablet,
                onUpClick = onUpClick,
                onDownClick = onDownClick,
                onEditClicked = { onEditBlockClicked(block) },
                onEditSegmentClicked = {
                    segmentEditClicked.component2().invoke(true)
                    onEditSegmentClicked(it)
                }
            )
            lazyColumn.item {
                // True only for the final block, for example index 2 of 3 blocks, so only the
                // bottom button can show the BELOW hint.
                val lastItemSelected = index + 1 == workout.uiBlocks.item.size

                AddButton(
                    message = if (lastItemSelected && !bottomAddClicked.component1()) AddButtonMessage.BELOW else null,
                    onAddClicked =
                    remember(onInsertClick, index, lastItemSelected, bottomAddClicked) {
                        {
                            onInsertClick(index + 1)
                            if (lastItemSelected) {
                                bottomAddClicked.component2().invoke(true)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * The LazyColumn content of the builder list; see WorkoutBuilderLazyColumnContent.
 */
internal fun workoutItems(
    workout: UICustomWorkout,
    topAddClicked: MutableState<Boolean>,
    onInsertClick: (Int) -> Unit,
    isTablet: Boolean,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditBlockClicked: (UIBlock) -> Unit,
    onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit,
    segmentEditClicked: MutableState<Boolean>,
    bottomAddClicked: MutableState<Boolean>
): (LazyListScope) -> Unit = WorkoutBuilderLazyColumnContent(
    workout,
    topAddClicked,
    onInsertClick,
    isTablet,
    onUpClick,
    onDownClick,
    segmentEditClicked,
    onEditBlockClicked,
    onEditSegmentClicked,
    bottomAddClicked
)
