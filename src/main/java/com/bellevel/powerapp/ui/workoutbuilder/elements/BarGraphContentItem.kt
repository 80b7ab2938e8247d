package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.max

/**
 * Content of a single section item in the bar graph's lazy list:
 *
 * @param items The items to compose into a bar graph
 * @param sections A list of sections to render into the graph
 * @param totalNeededHeight The height the highest section is scaled against
 * @param animateSections If true, ordering of sections in a bar graph will be animated
 * @param sectionPadding The padding around each block in the graph
 * @param blockListStates  A map of keys & [LazyListState]s to allow the scroll positions to be
 * persisted and restored
 * @param colorMapper A mapping function to map a color to the selected color for the graph e.g.
 * convert to blue for completed items etc
 * @param animate Passed on to each [GraphSection]
 * @param density A [Density] to be used in rendering
 * @param scaleFactor A scale factor to be used in rendering

 */
class BarGraphContentItem(
    private val items :List<GraphSection>,
    private val sections: List<GraphSection>,
    private val totalNeededHeight: Float,
    private val animateSections: Boolean,
    private val sectionPadding: Dp,
    private val blockListStates:  Map<Any, LazyListState>,
    private val colorMapper: ColorMapper,
    private val animate: Boolean,
    private val density: Density,
    private val scaleFactor: Float,
) {
    /**
     * [items] and [sections] are read at the same index, so both must be at least index + 1 long.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // [section] is the one rendered, while its height and width come from sections[index].
        val section = items[index]
        val segments = sections[index].segments
        // first() throws if a section has no segments. Example: segment heights 40, 90, 60 give
        // 90.
        val highestBlock = segments
            .drop(1)
            .fold(segments.first().height) { acc: Double, segment ->
                max(
                    acc,
                    segment.height
                )
            }

        // The width depends on the whole [sections] list as well as this index.
        val sectionWidth = WorkoutBuilderBarGraphUtils.widthForBlock(
            density = density,
            sections = sections,
            scaleFactor = scaleFactor,
            index = index
        )

        // This scales the bar against the tallest section. Example: 90 / 120 fills 0.75 of the
        // height.
        val heightAdjustment = (highestBlock / totalNeededHeight).toFloat()

        // animateItemPlacement is only available inside LazyItemScope, so it must be created
        // within the scope.
        val modifier = if (animateSections) {
            with(scope) {
                Modifier.animateItemPlacement(
                    animationSpec = TweenSpec(delay = 0, easing = LinearEasing)
                )
            }
        } else {
            // Width, height fraction and padding apply whether or not placement is animated.
            Modifier
        }.then(
            Modifier
                .width(width = sectionWidth)
                .fillMaxHeight(heightAdjustment)
                .padding(sectionPadding)
        )

        // The !! throws when [blockListStates] has no entry for this section's id.
        GraphSection(
            modifier = modifier,
            section = section,
            listState = blockListStates[section.id]!!,
            colorMapper = colorMapper,
            animate = animate
        )
    }
}
