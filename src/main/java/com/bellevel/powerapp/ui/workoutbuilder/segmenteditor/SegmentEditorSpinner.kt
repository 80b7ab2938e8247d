/*
 * Renders a row of four vertical spinners, one per segment value type, and reports each pick as a
 * SegmentValue. SegmentEditorSpinner builds each column's value list and makes sure the initial
 * value is in it. It turns that value into an index and passes the list, the index and a label
 * formatter to SpinnerColumn. SpinnerColumn stacks a highlight band, a snapping LazyColumn and
 * edge gradients in one Box. It pads the rows with two blank entries at each end and maps the
 * first visible row index back to the centered value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import dev.chrisbanes.snapper.ExperimentalSnapperApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.common.utils.formatSecondsAsMinutes
import com.bellevel.powerapp.common.utils.withElementAtIndex
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoMediumLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.withoutScaling
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * Shows one spinner column per segment value type. An initial value that is not among the
 * type's allowed values is inserted into that column's list before the first larger value.
 *
 * @see SegmentValueType
 */
@Composable
fun SegmentEditorSpinner(
    initialFtp: Int,
    initialThr: Int,
    initialCadence: Int,
    initialDuration: Int,
    modifier: Modifier = Modifier,
    onValueChanged: (segmentValue: SegmentValue) -> Unit
) {
    // List order sets the left-to-right order of the columns.
    val configuration: List<Pair<SegmentValueType, Int>> = listOf(
        SegmentValueType.FTP to initialFtp,
        SegmentValueType.THR to initialThr,
        SegmentValueType.CADENCE to initialCadence,
        SegmentValueType.DURATION to initialDuration
    )

    Row(
        modifier = modifier
            .background(grey19)
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        configuration.forEach { (type, initialValue) ->
            val allowed = type.allowedValues
            var values: List<Int> = allowed
            if (!allowed.contains(initialValue)) {
                // The initial value is absent from the list, so this finds the first larger entry;
                // with allowed [100, 110, 120] and 115, the index is 2 and values becomes [100,
                // 110, 115, 120]; ascending order holds only if allowed is sorted.
                val insertIndex = allowed.indexOfFirst { it >= initialValue }
                values = values.withElementAtIndex(initialValue, insertIndex)
            }
            // The value becomes its index in values, which SpinnerColumn uses as the first visible
            // row; the two leading blanks then put that value in the center row.
            @Suppress("NAME_SHADOWING") val initialValue = values.indexOf(initialValue)

            // Each of the four columns gets a quarter of the row width.
            Column(modifier = Modifier.weight(1f / configuration.size), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(id = type.titleId), style = MaterialTheme.typography.bodyMedium)
                // Duration labels use formatSecondsAsMinutes; the other types show ZERO_INDICATOR
                // instead of 0.
                val toStringMapper: (Int) -> String = if (type == SegmentValueType.DURATION) { intValue: Int ->
                    intValue.formatSecondsAsMinutes(false)
                } else { intValue: Int ->
                    if (intValue == 0) SegmentValueType.ZERO_INDICATOR else intValue.toString()
                }
                SpinnerColumn(
                    modifier = Modifier, values = values, initialFirstVisibleItemIndex = initialValue, valueToStringMap = toStringMapper
                ) {
                    // The callback receives the raw Int from values, not its label.
                    onValueChanged(SegmentValue(it, type))
                }
            }
        }
    }
}

@OptIn(ExperimentalSnapperApi::class)
@Composable
fun <T> SpinnerColumn(
    modifier: Modifier = Modifier,
    values: List<T>,
    initialFirstVisibleItemIndex: Int = 0,
    valueToStringMap: (T) -> String = { it.toString() },
    onItemSelected: (T) -> Unit,
) {
    // Rows and the highlight band share this fraction of the column height, so one row fits the
    // band.
    val itemHeightPercentage = 0.23f
    // Values list is wrapped with empty strings in order to simulate the first and last possible positions of the active item
    val spacedValues = listOf("", "") + values.map(valueToStringMap) + listOf("", "")
    val listState = rememberLazyListState(initialFirstVisibleItemIndex)
    // Because two blank rows lead the list, the first visible index is also the index into values
    // of the centered row: with first visible row 3, rows 3 to 6 show and row 5, which is
    // values[3], sits in the band.
    val selectedIndex: State<Int> = remember { derivedStateOf { listState.firstVisibleItemIndex } }

    val initialCenterPadding = remember {
        derivedStateOf {
            // first() throws on an empty list, so this state is only read after layout has visible
            // items (see the wait before scrollToItem).
            val itemHeightPx = listState.layoutInfo.visibleItemsInfo.first().size
            // The band starts at (1 - 0.23) / 2 = 0.385 of the height, while the third row starts
            // at 0.46. Offsetting by a third of a row (about 0.077) moves that row to about 0.383,
            // aligning it with the band.
            itemHeightPx / 3
        }
    }

    // Box draws its children in order: the grey band below, the list in the middle and the
    // gradients on top.
    Box(modifier) {
        Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth())
            Box(modifier = Modifier
                .background(grey27)
                .fillMaxHeight(itemHeightPercentage)
                .fillMaxWidth())
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth())
        }
        val flingBehaviour = rememberSnapperFlingBehavior(lazyListState = listState)
        LazyColumn(modifier = Modifier.fillMaxHeight(), state = listState, flingBehavior = flingBehaviour) {
            items(spacedValues) { item: String ->
                DefaultSpinnerContent(modifier = Modifier
                    .fillParentMaxHeight(itemHeightPercentage)
                    .fillParentMaxWidth(), item = item)
            }
        }
        // This overlay fades the areas above and below the band from the background grey to
        // transparent and leaves the band itself clear.
        Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.Start) {
            Box(
                modifier = Modifier
                    .background(Brush.verticalGradient(listOf(grey19, Color.Transparent)))
                    .weight(1f)
                    .fillMaxWidth()
            )
            Box(modifier = Modifier
                .fillMaxHeight(itemHeightPercentage)
                .fillMaxWidth())
            Box(
                modifier = Modifier
                    .background(Brush.verticalGradient(listOf(grey19, Color.Transparent).reversed()))
                    .weight(1f)
                    .fillMaxWidth()
            )
        }
    }

    // Each change of the first visible index is reported as the value at that index;
    // distinctUntilChanged drops repeated indices within one collection.
    LaunchedEffect(selectedIndex.value) {
        snapshotFlow { selectedIndex.value }
            .distinctUntilChanged()
            .collect {
                onItemSelected(values[it])
            }
    }

    LaunchedEffect(initialFirstVisibleItemIndex) {
        // Suspends until the list has laid out at least one item, so initialCenterPadding can read
        // a row height.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.isNotEmpty() }.first { it }
        // Scrolls so that the initial value sits in the band; this runs again whenever
        // initialFirstVisibleItemIndex changes.
        listState.scrollToItem(initialFirstVisibleItemIndex, initialCenterPadding.value)
    }
}

@Composable
fun <T> DefaultSpinnerContent(item: T, modifier: Modifier = Modifier) {
    Box(modifier) {
        // The padding rows pass empty strings and so render blank.
        Text(
            text = item.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = white,
            style = bellevelMonoMediumLarge.withoutScaling(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

@PreviewLightDark
@PreviewFontScale
@Composable
fun PreviewSegmentEditorSpinner() {
    BellevelTheme {
        // The preview uses fixed initial values and a callback that does nothing, in light, dark
        // and font-scale variants.
        SegmentEditorSpinner(
            initialFtp = 150,
            initialThr = 155,
            initialCadence = 90,
            initialDuration = 8
        ) {
        }
    }
}
