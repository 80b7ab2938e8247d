/*
 * Draws a bar graph of workout sections, where each section is a row of segments whose widths and
 * heights come from the segment data. BarGraph sums the widths and finds the tallest height, picks
 * a horizontal scale factor from the space it is given, and passes it to BarGraphContent.
 * BarGraphContent lays the sections out in an outer LazyRow that does not scroll and draws each
 * one as a nested LazyRow in GraphSection. It keeps one LazyListState per section id, so a touch
 * handler can turn a touch x into a section id and a segment index. Finder reads another list's
 * visible segment keys and lays a tinted box over the matching segments, using the same width ×
 * HORIZONTAL_SCALE × scaleFactor arithmetic so that the box lines up with the bars.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import android.content.res.Configuration
import android.view.MotionEvent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderListKey
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import com.bellevel.powerapp.ui.workoutbuilder.theme.statBlue

/**
 * Used as the graph's vertical extent when forceMaxPower is set, in the same units as segment
 * heights. BarGraphContent only uses that extent for block heights when animateSections is true.
 */
private const val MAX_POWER = 400f
/**
 * Multiplies every segment width before the scale factor is applied. BarGraph, widthForBlock and
 * Finder must all use it the same way, or the finder box drifts away from the bars.
 */
private const val HORIZONTAL_SCALE = 1.5f

@Composable
fun BarGraph(
    modifier: Modifier = Modifier,
    sectionData: ImmutableValue<List<GraphSection>>,
    finderListState: LazyListState? = null,
    scaleUpWidth: Boolean = true,
    colorMapper: ColorMapper? = null,
    forceMaxPower: Boolean = false,
    animate: Boolean = false,
    animateSections: Boolean = false,
    onFinderDrag: ((WorkoutSegmentIdentifier) -> Unit)? = null,
    verticalPadding: Dp = 4.dp,
    sectionPadding: Dp = 1.dp,
) {
    val sections = sectionData.item

    // maxOf throws on an empty collection, so a graph with no sections, or with any section that
    // has no segments, becomes an empty Spacer that still takes up the space of the modifier.
    if (sections.isEmpty() || sections.any { it.segments.isEmpty() }) {
        Spacer(modifier = modifier)
        return
    }

    // Widths are summed across all sections and treated as pixels. For the preview's short graph,
    // five segments of 30 give 150 × 1.5 = 225.
    val totalNeededWidth = HORIZONTAL_SCALE * sections.sumOf { it.segments.sumOf(GraphSegment::width) }.toFloat()
    // For the preview's short sections this is the tallest segment, 250, or 400 when forceMaxPower
    // is set.
    val totalNeededHeight = if (forceMaxPower) MAX_POWER else sections.maxOf { section -> section.segments.maxOf(GraphSegment::height) }.toFloat()

    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Stretch the graph to the available width, or shrink it when it does not fit.
        val scaleFactor = if (scaleUpWidth || totalNeededWidth > density.run { maxWidth.toPx() }) {
            // constraints.maxWidth is in pixels. At 130dp of room and density 2 that is 260px, so
            // 260 / 225 ≈ 1.16 when scaling up. At density 1 the room is 130px, which is less than
            // 225, so the graph shrinks to about 0.58 even when scaleUpWidth is false.
            constraints.maxWidth / totalNeededWidth
        } else {
            // The graph fits and scaling up is off, so it keeps its natural width and leaves space
            // on the right.
            1f
        }

        BarGraphContent(
            value = sectionData,
            scaleFactor = scaleFactor,
            totalNeededHeight = totalNeededHeight,
            modifier = Modifier
                .padding(vertical = verticalPadding)
                .height(maxHeight),
            colorMapper = colorMapper,
            animate = animate,
            animateSections = animateSections,
            onFinderDrag = onFinderDrag,
            sectionPadding = sectionPadding,
        )

        // Declared after the content so it draws on top. It is aligned to the start so that its
        // offset is measured from the graph's left edge, which is where the first block begins.
        if (finderListState != null) {
            Finder(sectionData, finderListState, scaleFactor, Modifier.align(Alignment.CenterStart))
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BarGraphContent(
    value: ImmutableValue<List<GraphSection>>,
    scaleFactor: Float,
    totalNeededHeight: Float,
    modifier: Modifier = Modifier,
    colorMapper: ColorMapper? = null,
    animate: Boolean = false,
    animateSections: Boolean = false,
    onFinderDrag: ((WorkoutSegmentIdentifier) -> Unit)? = null,
    sectionPadding: Dp = 1.dp,
) {
    // State of the outer row. The touch handler reads its layout to find which block lies under
    // the finger.
    val graphicListState = rememberLazyListState()
    val sections = value.item
    // Gives one list state per section id and passes the same state to that section's
    // GraphSection, so the touch handler can read the inner layout. Ids must be unique, because
    // they also serve as the outer LazyRow item keys.
    val blockListStates = sections.associate { it.id to rememberLazyListState() }

    val density = LocalDensity.current

    val blockModifier = if (onFinderDrag != null) {
        // A touch is only intercepted when a drag callback exists. Otherwise the modifier is used
        // unchanged.
        modifier.pointerInteropFilter { event ->
            if (event.action != MotionEvent.ACTION_MOVE && event.action != MotionEvent.ACTION_DOWN) {
                // Only down and move events are handled. Up, cancel and other actions return
                // false, so they are not consumed.
                return@pointerInteropFilter false
            }

            // Find which item the touch is over in the top level graph.
            val blockItem = graphicListState.layoutInfo.visibleItemsInfo.firstOrNull {
                // Compares the touch x with each visible block's pixel span. Both ends of the
                // range are included, so a touch exactly on a shared edge matches the earlier
                // block.
                event.x.toInt() in it.offset..it.offset + it.size
            } ?: return@pointerInteropFilter false

            // Converts the touch to a position inside the block. For example, a block at offset
            // 200 touched at x 230 gives 30.
            val blockOffset = event.x.toInt() - blockItem.offset

            // Find which item the touch is over in the block graph.
            val blockId = blockItem.key as String
            val segmentItem = blockListStates[blockId]?.layoutInfo?.visibleItemsInfo?.firstOrNull {
                blockOffset in it.offset..it.offset + it.size
            } ?: return@pointerInteropFilter false

            // Inner items are keyed by their segment index in GraphSection, so the key is the
            // index that the callback reports.
            val segmentIndex = segmentItem.key as? Int ?: return@pointerInteropFilter false

            onFinderDrag.invoke(WorkoutSegmentIdentifier(blockId, segmentIndex))
            // Returning true consumes the event, so the outer graph keeps getting the rest of the
            // gesture.
            true
        }
    } else {
        modifier
    }

    // Gives the pixel width of one block, converted to dp. For example, block1 in the preview is 3
    // × 30 × 1.5 × 1 = 135px.
    fun widthForBlock(density: Density, sections: List<GraphSection>, scaleFactor: Float, index: Int) =
        density.run {
            (sections[index].segments.sumOf { it.width } * HORIZONTAL_SCALE * scaleFactor).toFloat().toDp()
        }

    LazyRow(
        modifier = blockModifier.clipToBounds(),
        state = graphicListState,
        verticalAlignment = Alignment.Bottom,
        userScrollEnabled = false,
    ) {
        itemsIndexed(sections, key = { _, it -> it.id }) { index, section ->
            val blockWidth = widthForBlock(density, sections, scaleFactor, index)
            // The gap is padding applied inside the fixed block width, so it narrows the block's
            // content instead of widening the row. This keeps the total row width equal to the
            // scaled sum that Finder uses.
            val startPadding = if (index == 0) 0.dp else sectionPadding

            // The target is either the section's own tallest segment or, when animateSections is
            // set, the shared total height for every block. The value is treated as pixels and
            // converted to dp below. A change in the target animates the block height.
            val blockHeight by animateFloatAsState(
                targetValue = if (!animateSections) {
                    section.segments.maxOf(GraphSegment::height).toFloat()
                } else {
                    totalNeededHeight
                }, label = "block_height",
            )

            // A block with zero or negative height is not composed at all.
            if (blockHeight > 0) {
                GraphSection(
                    modifier = Modifier
                        .width(blockWidth)
                        .height(density.run { blockHeight.toDp() })
                        .clipToBounds()
                        .padding(start = startPadding),
                    section = section,
                    state = blockListStates.getValue(section.id),
                    mapper = colorMapper,
                    animate = animate,
                )
            }
        }
    }
}

@Composable
private fun Finder(
    value: ImmutableValue<List<GraphSection>>,
    state: LazyListState,
    scaleFactor: Float,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Recomputes only when the other list's visible items change. Only Segment keys are counted,
    // so any other key type in that list is ignored.
    val visibleSegments by remember {
        derivedStateOf {
            state.layoutInfo.visibleItemsInfo
                .map { it.key }
                .filterIsInstance<WorkoutBuilderListKey.Segment>()
                .map { WorkoutSegmentIdentifier(blockId = it.blockId, index = it.segmentIndex) }
        }
    }

    val sections = value.item
    // Sums the widths of the visible segments. A block id that is not found adds 0.
    val totalWidth = visibleSegments.sumOf { sections.firstOrNull { section -> section.id == it.blockId }?.segments?.get(it.index)?.width ?: 0.0 }
    val startId = visibleSegments.firstOrNull()

    // Flattens all segments in order and adds up the widths before the first visible segment. For
    // example, if the first visible segment is block2 index 0, the offset is block1's 90. With no
    // visible segment, takeWhile never stops, so the offset is the full width and the box has zero
    // width.
    val offset = sections
        .flatMap { section -> section.segments.mapIndexed { index, segment -> Triple(section.id, index, segment) } }
        .takeWhile { it.first != startId?.blockId || it.second != startId?.index }
        .sumOf { it.third.width }

    // Both the offset and the width are scaled exactly like the bars, so the box covers the
    // visible segments.
    Box(
        modifier = modifier
            .offset(density.run { (offset.toFloat() * HORIZONTAL_SCALE * scaleFactor).toDp() })
            .border(1.dp, statBlue.copy(alpha = 0.3f))
            .background(statBlue.copy(alpha = 0.1f))
            .fillMaxHeight()
            .width(density.run { (totalWidth.toFloat() * HORIZONTAL_SCALE * scaleFactor).toDp() })
    )
}

@Composable
private fun GraphSection(
    modifier: Modifier,
    section: GraphSection,
    state: LazyListState = rememberLazyListState(),
    mapper: ColorMapper? = null,
    animate: Boolean = true,
) {
    val segments = section.segments
    // Each segment's width is taken as a fraction of this total, so the segments fill the block
    // exactly.
    val totalWidth: Double = segments.sumOf(GraphSegment::width)
    // Bar heights are relative to this value. The tallest segment in the section is drawn at
    // 100dp.
    val maxHeight: Double = segments.maxOf(GraphSegment::height)
    val localColor = LocalContentColor.current
    // Starts hidden and targets visible at once, so the transition runs from false to true on
    // first composition and the bars grow from 0 when animate is set.
    val visibilityState = remember { MutableTransitionState(false).apply { targetState = true } }
    val transition = updateTransition(visibilityState, label = "graph_visibility")

    LazyRow(
        modifier = modifier,
        state = state,
        verticalAlignment = Alignment.Bottom,
        userScrollEnabled = false,
    ) {
        // Keying by index is what lets the touch handler read the segment index back from the item
        // key.
        itemsIndexed(segments, key = { index, _ -> index }) { index, segment ->
            val height by transition.animateDp(label = "bar_graph_animate_height") { state ->
                if (!animate) {
                    (100 * (segment.height / maxHeight)).dp
                } else if (state) {
                    (100 * (segment.height / maxHeight)).dp
                } else {
                    0.dp
                }
            }

            Box(
                Modifier
                    .graphicsLayer { alpha = 0.99f }
                    .fillParentMaxWidth((segment.width / totalWidth).toFloat())
                    .height(height)
                    .clipToBounds()
                    .drawWithContent {
                        drawContent()
                        drawIntoCanvas { canvas: Canvas ->
                            val maskBrush = Brush.verticalGradient(
                                0.0f to Color.Black,
                                0.2f to Color.Transparent,
                                0.8f to Color.Transparent,
                                1.0f to Color.Black,
                            )

                            val drawHeight: Float = if (height > 75.dp && !segments.any { it.height > maxHeight * 0.6 }) {
                                this.size.height
                            } else {
                                (4.dp.value * this.density)
                            }

                            // Colour priority is the segment's own colour, then the mapper's
                            // colour for its height, then the current content colour. In the
                            // preview, an uncoloured 240 maps to 0xFF550000.
                            val drawColor = segment.color ?: mapper?.mapValueToColor(segment.height) ?: localColor

                            // Draw the color backdrop.
                            drawRect(
                                color = drawColor,
                                size = size.copy(height = drawHeight),
                            )

                            // Draw the rest of the bar with the same color.
                            drawRect(
                                color = drawColor,
                                topLeft = Offset(0f, drawHeight),
                                size = size.copy(height = size.height - drawHeight),
                            )

                            // Draw the mask over the top of everything
                            drawRect(
                                brush = maskBrush,
                                blendMode = BlendMode.Clear,
                            )
                        }
                    }
            )
        }
    }
}

/**
 * Renders the same samples on a light background and in night mode on a dark one.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview("Preview - Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, backgroundColor = 0xFF2E2E2E)
@Composable
private fun PreviewGraph() {
    val baseWidth = 30.0
    val baseHeight = 150.0

    val size = 150.dp

    // Maps a height to a shade by thresholds that are checked in order. Values up to 200 are
    // darkest, and anything above 1200 is full red.
    val colorMapper = object : ColorMapper {
        override fun mapValueToColor(value: Double): Color {
            return when {
                value <= 200 -> Color(0xFF330000)
                value <= 600 -> Color(0xFF550000)
                value <= 900 -> Color(0xFF990000)
                value <= 1200 -> Color(0xFFBB0000)
                else -> Color(0xFFFF0000)
            }
        }
    }

    Surface {
        Column {
            Text("Short Graph")
            // The first block's segments carry their own colours, so the mapper only colours
            // block2.
            val shortSections = listOf(
                GraphSection(
                    segments = listOf(
                        SimpleGraphSegment(height = 200.0, width = baseWidth, color = Color.Blue),
                        SimpleGraphSegment(height = 220.0, width = baseWidth, color = Color.Magenta),
                        SimpleGraphSegment(height = 210.0, width = baseWidth, color = Color.Green),
                    ),
                    id = "block1",
                ),
                GraphSection(
                    segments = listOf(
                        SimpleGraphSegment(height = 240.0, width = baseWidth),
                        SimpleGraphSegment(height = 250.0, width = baseWidth),
                    ),
                    id = "block2",
                ),
            )

            // scaleUpWidth is false, so the graph keeps its natural 225px width unless it does not
            // fit.
            BarGraph(
                modifier = Modifier
                    .size(size)
                    .padding(10.dp),
                sectionData = ImmutableValue(shortSections),
                scaleUpWidth = false,
                colorMapper = colorMapper,
                forceMaxPower = false,
                animate = false,
                animateSections = false,
            )

            Text("Short Graph - Force Max Power")

            // forceMaxPower sets the total height to 400, but animateSections is false, so block
            // heights still come from each section's own tallest segment.
            BarGraph(
                modifier = Modifier
                    .size(size)
                    .padding(10.dp),
                sectionData = ImmutableValue(shortSections),
                scaleUpWidth = false,
                colorMapper = colorMapper,
                forceMaxPower = true,
                animate = false,
                animateSections = false,
            )

            Text("Short Graph - Scaled")

            BarGraph(
                modifier = Modifier
                    .size(size)
                    .padding(10.dp),
                sectionData = ImmutableValue(shortSections),
                scaleUpWidth = true,
                colorMapper = colorMapper,
                forceMaxPower = false,
                animate = false,
                animateSections = false,
            )

            Text("Short Graph - Y Offset")

            // The larger 200dp box gives more room, so the same data with scaling off leaves more
            // space beside the graph.
            BarGraph(
                modifier = Modifier
                    .size(200.dp)
                    .padding(10.dp),
                sectionData = ImmutableValue(shortSections),
                scaleUpWidth = false,
                colorMapper = colorMapper,
                forceMaxPower = false,
                animate = false,
                animateSections = false,
            )

            Text("Short Graph - Scaled - Y Offset")

            BarGraph(
                modifier = Modifier
                    .size(size)
                    .padding(10.dp),
                sectionData = ImmutableValue(shortSections),
                scaleUpWidth = true,
                colorMapper = colorMapper,
                forceMaxPower = false,
                animate = false,
                animateSections = false,
            )

            Text("Long Graph")
            BarGraph(
                modifier = Modifier
                    .size(size)
                    .padding(10.dp),
                sectionData = ImmutableValue(
                    listOf(
                        GraphSection(
                            segments = (1..30).map {
                                // Heights cycle with it % 10, and widths alternate between 60 and
                                // 30 because of it % 2. For example, it = 1 gives height 300 and
                                // width 60. The total is 1350 × 1.5 = 2025px, and scaleUpWidth
                                // keeps its default of true.
                                SimpleGraphSegment(
                                    height = baseHeight * (1 + it % 10),
                                    width = baseWidth * (1 + it % 2),
                                )
                            }.toList(),
                            id = "block1",
                        ),
                    ),
                ),
                colorMapper = colorMapper,
                forceMaxPower = false,
                animate = false,
                animateSections = false,
            )
        }
    }
}
