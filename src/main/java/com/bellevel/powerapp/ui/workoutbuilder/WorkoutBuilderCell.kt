/*
 * Draws one workout block of the workout builder as lazy-list items, plus a grey placeholder
 * version of the same layout. workoutBuilderCell is called from inside a lazy list's content and
 * emits, in order, a header item, a divider item and one item per segment. The header and segment
 * items carry keys built from the block id, so animateItemPlacement can animate them when blocks
 * are reordered. The up/down arrows report the block id, and a tap on a segment row reports a
 * WorkoutSegmentIdentifier made from the block id and the row's index. The Dummy composables reuse
 * WorkoutBuilderBlockOrderCta and WorkoutBuilderBlockLabels and fill the value slots with grey
 * boxes.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.formatSecondsAsMinutes
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.UIBlock
import com.bellevel.powerapp.ui.workoutbuilder.models.UIWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey10 as Grey10
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19 as Grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey22 as Grey22
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27 as Grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey33 as Grey33
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark as GreyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white as White
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoMedium as BellevelMonoMedium
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper

@Composable
fun DummyWorkoutCell(isTablet: Boolean) {
    Surface(
        color = Grey10
    ) {
        CompositionLocalProvider(LocalContentColor provides Grey27) {
            Column {
                DummyWorkoutBuilderHeader(isTablet)
                DummyWorkoutBuilderCellContent(isTablet)
            }
        }
    }
}

/**
 * Emits the block's items in a fixed order: header, divider, then segment rows. The header and
 * rows have keys, but the divider item has none, so the lazy list identifies it by position.
 */
fun LazyListScope.workoutBuilderCell(
    block: UIBlock,
    showExplainer: Boolean,
    isTablet: Boolean,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditClicked: () -> Unit,
    onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit
) {
    workoutBuilderHeaderItem(
        isTablet = isTablet,
        block = block,
        showExplainer = showExplainer,
        onUpClick = onUpClick,
        onDownClick = onDownClick,
        onEditClicked = onEditClicked
    )
    // Separates the header from the first segment row.
    item {
        SubcellDivider()
    }

    // Turns a row index into a WorkoutSegmentIdentifier. The index is the segment's position in
    // block.uiSegments when these items are emitted, so the third row reports (blockId, 2).
    workoutBuilderCellContent(
        isTablet = isTablet,
        segments = block.uiSegments,
        onIndexClicked = { index ->
            onEditSegmentClicked(
                WorkoutSegmentIdentifier(block.data.blockId, index)
            )
        }
    )
}

/**
 * Emits one row item per segment and nothing for an empty list. Each row's background is picked by
 * index parity from pairs.
 */
private fun LazyListScope.workoutBuilderCellContent(
    isTablet: Boolean,
    segments: List<UIWorkoutSegment>,
    onIndexClicked: (Int) -> Unit
) {
    // Rows alternate between these background colours
    val pairs = listOf(Grey19, Grey27)
    // Worked example: index 0 gets Grey19, index 1 gets Grey27 and index 2 gets Grey19 again. Each
    // onEditClicked lambda captures its own index.
    segments.forEachIndexed { index, segment ->
        workoutBuilderCellRowItem(
            segment = segment,
            index = index,
            isTablet = isTablet,
            backgroundColor = pairs[index % pairs.size],
            onEditClicked = { onIndexClicked(index) }
        )
    }
}

/**
 * The header item is keyed by the block id, so when blocks swap places the header keeps its
 * identity and animateItemPlacement animates the move. animateItemPlacement is experimental, which
 * is why the opt-in is needed.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.workoutBuilderHeaderItem(
    isTablet: Boolean,
    block: UIBlock,
    showExplainer: Boolean,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditClicked: () -> Unit
) {
    item(key = WorkoutBuilderListKey.Header(block.data.blockId)) {
        WorkoutBuilderHeader(
            isTablet = isTablet,
            block = block,
            modifier = Modifier
                .animateItemPlacement(),
            showExplainer = showExplainer,
            onUpClick = onUpClick,
            onDownClick = onDownClick,
            onEditClicked = onEditClicked
        )
    }
}

/**
 * Layers three children in one Box: the full-width reorder arrow row at the start, the title
 * centred, and the Edit button at the end. The explainer and the column labels are stacked below
 * them. The up and down callbacks are called with this block's id, and the enabled state of each
 * arrow comes from the block's flags.
 */
@Composable
private fun WorkoutBuilderHeader(
    isTablet: Boolean,
    block: UIBlock,
    modifier: Modifier = Modifier,
    showExplainer: Boolean,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditClicked: () -> Unit
) {
    Column(modifier = modifier.background(Grey19)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 4.dp)
        ) {
            WorkoutBuilderBlockOrderCta(
                upEnabled = block.moveUpCtaEnabled,
                downEnabled = block.moveDownCtaEnabled,
                onUpClick = { onUpClick(block.data.blockId) },
                onDownClick = { onDownClick(block.data.blockId) }
            )

            // The title is a string resource chosen by the block's type.
            Text(
                text = stringResource(block.data.type.titleId),
                modifier = Modifier
                    .align(Alignment.Center),
                color = White,
                style = MaterialTheme.typography.titleMedium
            )

            // Declared after the full-width arrow row, so it is drawn above that row at the end of
            // the Box and takes taps there.
            TextButton(
                onClick = onEditClicked,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterEnd)
            ) {
                Text(text = stringResource(R.string.workout_builder_cta_edit))
            }
        }

        // Expands or collapses the explainer text with an animation whenever showExplainer
        // changes.
        AnimatedVisibility(
            modifier = Modifier.fillMaxWidth(),
            visible = showExplainer
        ) {
            Text(
                text = stringResource(R.string.workout_builder_explainer),
                modifier = Modifier.padding(16.dp)
            )
        }

        // Column headings that line up with the value columns of the segment rows below.
        WorkoutBuilderBlockLabels(isTablet)
    }
}

/**
 * The key pairs the segment's block id with its index. A row is identified by its position within
 * its block, not by its content.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.workoutBuilderCellRowItem(
    segment: UIWorkoutSegment,
    index: Int,
    isTablet: Boolean,
    backgroundColor: Color = Grey19,
    onEditClicked: () -> Unit
) {
    item(key = WorkoutBuilderListKey.Segment(segment.data.blockId, index)) {
        WorkoutBuilderCellRow(
            segment = segment,
            isTablet = isTablet,
            modifier = Modifier
                .animateItemPlacement(),
            backgroundColor = backgroundColor,
            onEditClicked = onEditClicked
        )
    }
}

/**
 * The row height is IntrinsicSize.Min, so the lap cell and the 8dp colour bar, which use
 * fillMaxHeight, match the height of the tallest text. The value column weights 1, 1, 1.075 and
 * 1.2 and the tablet spacers must stay in step with WorkoutBuilderBlockLabels, or the values drift
 * out from under their headings.
 */
@Composable
private fun WorkoutBuilderCellRow(
    segment: UIWorkoutSegment,
    isTablet: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Grey19,
    onEditClicked: () -> Unit
) {
    Row(modifier = modifier.height(IntrinsicSize.Min)) {
        // Lap cell is 72dp wide on tablet and 48dp on phone. Together with the 8dp colour bar this
        // gives 80dp and 56dp, the same widths as the leading spacer in WorkoutBuilderBlockLabels.
        LapCell(
            modifier = Modifier
                .width(
                    if (isTablet) {
                        72.dp
                    } else {
                        48.dp
                    }
                ),
            lapNumber = segment.newLapNumber
        )
        // This is the only weighted child of the outer Row, so it takes all the width left after
        // the lap cell whatever its weight value.
        Column(
            modifier = Modifier
                .weight(if (isTablet) 5.375f else 4.375f)
                .background(backgroundColor)
                .padding(end = 4.dp)
        ) {
            // The whole value strip is the tap target for editing this segment.
            Row(
                modifier = Modifier
                    .clickable { onEditClicked() }
                    .height(IntrinsicSize.Min)
            ) {
                // Colour bar for the segment's power. ftpColorMapper may return null, and then the
                // bar falls back to Grey33.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(8.dp)
                        .background(
                            ftpColorMapper.mapValueToColor(segment.data.power.toDouble()) ?: Grey33
                        )
                )
                // Tablet-only spacers with weights 0.2 and 0.8 push the values inward. The label
                // row uses the same weights.
                if (isTablet) {
                    Spacer(modifier = Modifier.weight(0.2f))
                }
                Text(
                    text = segment.data.power.toString(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    textAlign = TextAlign.End,
                    style = BellevelMonoMedium
                )
                Text(
                    text = segment.data.hr.toString(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    textAlign = TextAlign.End,
                    style = BellevelMonoMedium
                )
                Text(
                    text = segment.data.cadence.toString(),
                    modifier = Modifier
                        .weight(1.075f)
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    textAlign = TextAlign.End,
                    style = BellevelMonoMedium
                )
                // Duration is held in seconds and shown through formatSecondsAsMinutes.
                Text(
                    text = segment.data.duration.formatSecondsAsMinutes(false),
                    modifier = Modifier
                        .weight(1.2f)
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    textAlign = TextAlign.End,
                    style = BellevelMonoMedium
                )

                if (isTablet) {
                    Spacer(modifier = Modifier.weight(0.8f))
                }
            }

            // This spacer has no background of its own, so it adds 1dp of the column's background
            // colour under each row.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * A null lapNumber leaves an empty Grey19 box of full row height. Otherwise it shows the lap label
 * at 14sp followed by the number at 20sp, centred, so lap 3 shows the label and then a larger "3".
 */
@Composable
private fun LapCell(
    modifier: Modifier = Modifier,
    lapNumber: Int?
) {
    Box(
        modifier = modifier
            .background(Grey19)
            .fillMaxHeight()
    ) {
        if (lapNumber != null) {
            val indexedLap = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 14.sp)) {
                    append(stringResource(R.string.workout_builder_lap_indexed))
                }
                withStyle(style = SpanStyle(fontSize = 20.sp)) {
                    append(lapNumber.toString())
                }
            }

            Text(
                modifier = Modifier.align(Alignment.Center),
                text = indexedLap,
                textAlign = TextAlign.Center,
                color = GreyDark
            )
        }
    }
}

@Composable
private fun DummyWorkoutBuilderCellContent(isTablet: Boolean) {
    val pairs = listOf(Grey19, Grey27)
    val valueCellPairs = listOf(Grey33, Grey22)
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
    ) {
        // Because the Row uses IntrinsicSize.Min height, this text's fillMaxHeight stretches it
        // down beside all five rows.
        val indexedLap = buildAnnotatedString {
            withStyle(style = SpanStyle(fontSize = 14.sp)) {
                append(stringResource(R.string.workout_builder_lap_indexed))
            }
            withStyle(style = SpanStyle(fontSize = 20.sp)) {
                append("1")
            }
        }
        Text(
            text = indexedLap,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .width(if (isTablet) 72.dp else 48.dp)
                .fillMaxHeight()
                .background(Grey19)
        )
        Column(
            modifier = Modifier.weight(4f)
        ) {
            // Index 0 gives a Grey19 row with Grey33 boxes, index 1 a Grey27 row with Grey22
            // boxes, and then the pattern repeats.
            repeat(5) { index ->
                DummyWorkoutBuilderCellRow(
                    backgroundColor = pairs[index % pairs.size],
                    contentColor = valueCellPairs[index % valueCellPairs.size]
                )
                // The 1dp gap has no background, so whatever lies behind it shows through; inside
                // DummyWorkoutCell that is the Grey10 surface.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                )
            }
        }
    }
}

@Composable
private fun DummyWorkoutBuilderHeader(isTablet: Boolean) {
    Column(
        modifier = Modifier
            .background(Grey19)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
        ) {
            WorkoutBuilderBlockOrderCta(
                upEnabled = true,
                downEnabled = true
            )

            Box(
                modifier = Modifier
                    .size(width = 95.dp, height = 16.dp)
                    .background(LocalContentColor.current)
                    .align(Alignment.Center)
            )

            Box(
                modifier = Modifier
                    .size(width = 36.dp, height = 16.dp)
                    .background(LocalContentColor.current)
                    .align(Alignment.CenterEnd)
            )
        }
        WorkoutBuilderBlockLabels(isTablet)
    }
}

@Composable
private fun DummyWorkoutBuilderCellRow(backgroundColor: Color = Grey19, contentColor: Color = Grey33) {
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(backgroundColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(8.dp)
                .background(Grey33)
        )
        repeat(4) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp)
                    .height(16.dp)
                    .background(contentColor)
            )
        }
    }
}

/**
 * Has a BoxScope receiver so it can align itself to the start of the header's Box. The callbacks
 * default to doing nothing, which lets the placeholder header use it without handlers.
 */
@Composable
private fun BoxScope.WorkoutBuilderBlockOrderCta(
    upEnabled: Boolean,
    downEnabled: Boolean,
    onUpClick: () -> Unit = {},
    onDownClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .fillMaxWidth()
    ) {
        IconButton(
            onClick = onUpClick,
            enabled = upEnabled
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_up_dotted),
                tint = Color.Unspecified,
                contentDescription = stringResource(id = R.string.workout_builder_cta_move_up)
            )
        }

        IconButton(
            onClick = onDownClick,
            enabled = downEnabled
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_down_dotted),
                tint = Color.Unspecified,
                contentDescription = stringResource(id = R.string.workout_builder_cta_move_down)
            )
        }
    }
}

/**
 * The leading spacer is 80dp on tablet and 56dp on phone, equal to the lap cell plus the 8dp
 * colour bar in a segment row. The heading weights 1, 1, 1.075 and 1.2 and the tablet spacers 0.2
 * and 0.8 match WorkoutBuilderCellRow, so each heading sits over its column.
 */
@Composable
private fun WorkoutBuilderBlockLabels(isTablet: Boolean) {
    Row(
        modifier = Modifier.padding(end = 16.dp, bottom = 16.dp)
    ) {
        Spacer(
            modifier = Modifier
                .width(
                    if (isTablet) {
                        80.dp
                    } else {
                        56.dp
                    }
                )
        )
        if (isTablet) {
            Spacer(modifier = Modifier.weight(0.2f))
        }
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.workout_builder_column_ftp),
            textAlign = TextAlign.End
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.workout_builder_column_thr),
            textAlign = TextAlign.End
        )
        Text(
            modifier = Modifier.weight(1.075f),
            text = stringResource(R.string.workout_builder_column_cadence),
            textAlign = TextAlign.End
        )
        Text(
            modifier = Modifier.weight(1.2f),
            text = stringResource(R.string.workout_builder_column_duration),
            textAlign = TextAlign.End
        )
        if (isTablet) {
            Spacer(modifier = Modifier.weight(0.8f))
        }
    }
}

@Preview
@Composable
fun PreviewWorkoutBuilderCellRow() =
    BellevelTheme {
    }

@Preview
@Composable
fun PreviewWorkoutCell() =
    BellevelTheme {
    }

/**
 * Shows the placeholder cell in its phone layout.
 */
@Preview
@Composable
fun PreviewDummyWorkoutCell() =
    BellevelTheme {
        DummyWorkoutCell(isTablet = false)
    }

/**
 * The 1dp line between a block's header and its segment rows.
 */
@Composable
private fun SubcellDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(Grey10)
    )
}
