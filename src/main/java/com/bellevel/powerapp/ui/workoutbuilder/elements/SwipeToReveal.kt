/*
 * Draws a foreground row that can be dragged left to uncover revealedContent pinned to the right
 * edge. The measured width sets two swipe anchors, closed and revealed, and the swipeable state
 * tracks the drag between them. That same state offset moves the foreground row. When isLocked is
 * true, dragging is turned off, but the row stays at whatever offset the state already holds.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToReveal(
    isLocked: Boolean,
    revealWidthFraction: Float,
    modifier: Modifier = Modifier,
    state: SwipeableState<Boolean> = rememberSwipeableState(initialValue = false),
    overscrollBackgroundColor: Color = Color.Transparent,
    revealedContent: @Composable RowScope.() -> Unit,
    content: @Composable RowScope.() -> Unit,
) = BoxWithConstraints(modifier = modifier) {
    // Pixel width, the same unit as the anchors and the offset. For example, 400 px with a
    // fraction of 0.25 gives anchors 0 and -100.
    val maxWidth = constraints.maxWidth.toFloat()
    // The width share left to the two background spacers. At 0.25 it is 0.75, split 0.375 and
    // 0.375.
    val contentSwipeWidthFraction = 1 - revealWidthFraction
    // Closed at 0, revealed when the content is shifted left by the revealed width
    val anchors = mutableMapOf(
        0f to false,
        -maxWidth * revealWidthFraction to true
    )
    // On release, passing revealWidthFraction of the distance between the anchors settles on the
    // other anchor.
    val swipeModifier = Modifier.run {
        if (isLocked) this
        else swipeable(
            state = state,
            anchors = anchors,
            thresholds = { _, _ -> FractionalThreshold(revealWidthFraction) },
            orientation = Orientation.Horizontal
        )
    }
    Box(
        modifier = swipeModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the background to the Box without enlarging it, so the Box takes
        // its size from the foreground row.
        Row(
            modifier = Modifier.matchParentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(
                modifier = Modifier
                    .weight(contentSwipeWidthFraction / 2)
                    .fillMaxHeight()
            )
            // Only this spacer is painted. It is the band just left of the actions, seen when the
            // content is pulled past the revealed width.
            Spacer(
                modifier = Modifier
                    .background(overscrollBackgroundColor)
                    .weight(contentSwipeWidthFraction / 2)
                    .fillMaxHeight()
            )
            // Gets the right-hand revealWidthFraction, which is 100 px in the example and matches
            // the revealed anchor.
            Row(
                modifier = Modifier
                    .weight(revealWidthFraction)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                revealedContent()
            }
        }

        // Declared last so it draws over the background.
        Row(
            modifier = Modifier.offset { IntOffset(state.offset.value.roundToInt(), 0) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            content()
        }
    }
}
