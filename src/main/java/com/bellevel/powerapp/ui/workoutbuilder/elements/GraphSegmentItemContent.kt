/*
 * Draws one graph bar as lazy list item content, called with the item index. It scales the
 * segment's width and height against the graph totals and picks a colour. When animation is on,
 * the colour pulses towards white with the shared visibility transition. The bar also slides in
 * through AnimatedVisibility, driven by the shared transition state.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateColor
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

internal class GraphSegmentItemContent(
    private val items: List<GraphSegment>,
    private val totalWidth: Double,
    private val totalHeight: Double,
    private val colorMapper: ColorMapper?,
    private val localColor: Color,
    private val animate: Boolean,
    private val visibilityTransition: Transition<Boolean>,
    private val visibilityTransitionState: MutableTransitionState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val segment = items[index]
        // Fractions of the whole graph, so a width of 30 against a total of 120 gives 0.25.
        val relativeWidth = (segment.width / totalWidth).toFloat()
        val relativeHeight = (segment.height / totalHeight).toFloat()

        // Colour precedence is the segment's own colour, then the mapper's colour for its value,
        // then localColor.
        val color = segment.color ?: colorMapper?.mapValueToColor(segment.value) ?: localColor
        val transitionColor =
            if (!animate) {
                null
            } else {
                // Animates to the segment colour while the transition target is true, and to white
                // while it is false.
                visibilityTransition.animateColor(
                    transitionSpec = { this.colorAnimationSpec },
                    label = "graph_pulse",
                ) {
                    if (it) color else white
                }
            }

        val content: @Composable () -> Unit = {
            graphSegmentContent(
                scope = scope,
                relativeWidth = relativeWidth,
                relativeHeight = relativeHeight,
                colorAnimation = transitionColor,
                localColor = color,
            )
        }

        if (animate) {
            // The slide-in offset lambda is kept across recompositions until the bar height changes.
            val initialOffsetY =
                remember(totalHeight, relativeHeight) {
                    { _: Int ->
                        barSegmentOffset(
                            totalHeight,
                            relativeHeight,
                        )
                    }
                }

            // Entering slides from the offset given by barSegmentOffset and fades in from 30%
            // opacity. Exiting slides out and fades out fully.
            AnimatedVisibility(
                visibleState = visibilityTransitionState,
                enter =
                    slideInVertically(
                        initialOffsetY = initialOffsetY,
                    ) + fadeIn(
                        initialAlpha = 0.3f,
                    ),
                exit = slideOutVertically() + fadeOut(),
            ) {
                content()
            }
        } else {
            // Without animation the bar is drawn at once, and colorAnimation is null.
            content()
        }
    }
}
