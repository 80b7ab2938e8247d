/*
 * Horizontal picker that lays a list of values across a fixed number of equal-width slots and
 * reports the value in the middle slot. Empty cells pad both ends of the values, so the first
 * visible list index plus a fixed offset gives the centred cell. Scroll position is turned into
 * that centred index on each recomposition. An effect keyed on that index passes the matching
 * value index to onIndexSelected through SelectedIndexSource and SpinnerIndexCollector.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoLarge
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior

/**
 * Generic over the value type; content draws one value and is told whether it holds the middle
 * slot.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun <T> BulkEditorSpinner(
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    values: List<T>,
    onIndexSelected: (Int) -> Unit,
    elementsToShow: Int = 5,
    defaultItemIndex: Int,
    content: @Composable (item: T, selected: Boolean) -> Unit = { item, selected ->
        DefaultSpinnerContent(item, selected)
    },
) {
    // Number of slots left of the middle one; with the default 5 slots this is 2.
    val middleOffset = (elementsToShow - 1) / 2
    // Empty padding on both sides so the first and last values can reach the middle slot
    val emptyElements: List<Element> = List(middleOffset) { Element.Empty }
    // For 9 values and 5 slots the padded list holds 13 entries, with the values at indices 2 to
    // 10.
    val elements = listOf(*emptyElements.toTypedArray(), *values.map<T, Element> { Element.Data(content = it) }
        .toTypedArray(), *emptyElements.toTypedArray())
    // Because of the padding, first visible index i puts value i in the middle slot, so
    // defaultItemIndex is used as-is; negative indices are clamped to 0.
    val listState = rememberLazyListState(defaultItemIndex.coerceAtLeast(0))
    Column(
        modifier = modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        label()

        Spacer(modifier = Modifier.height(8.dp))

        BoxWithConstraints {
            // Each cell gets an equal share of the available width, so exactly elementsToShow
            // cells fit across.
            val width = maxWidth / elementsToShow
            val density = LocalDensity.current
            val halfWidthPx = with(density) { (width / 2).toPx() }
            // Once the leading cell is more than half scrolled out, the middle slot is held by the
            // next cell.
            val firstVisibleItemHalfScrolled =
                listState.firstVisibleItemScrollOffset > halfWidthPx

            // Index into the padded list: first visible index 3 gives 5 (value 3), or 6 (value 4)
            // once past the half-way point.
            val selectedItem =
                if (firstVisibleItemHalfScrolled) listState.firstVisibleItemIndex + middleOffset + 1
                else listState.firstVisibleItemIndex + middleOffset

            // Restarts whenever the centred cell changes; the flow reads no snapshot state, so it
            // emits once and the callback fires once per change, including on first composition.
            LaunchedEffect(selectedItem) {
                snapshotFlow(SelectedIndexSource(selectedItem)).collect(SpinnerIndexCollector(onIndexSelected = onIndexSelected, selectedItem = selectedItem, middleOffset = middleOffset))
            }

            // Flings end snapped to cell boundaries, so a cell settles in each slot.
            val flingBehavior = rememberSnapperFlingBehavior(listState)
            LazyRow(
                state = listState,
                reverseLayout = false,
                flingBehavior = flingBehavior
            ) {
                itemsIndexed(elements) { index, element ->
                    Box(modifier = Modifier.width(width), contentAlignment = Alignment.Center) {
                        // Padding cells draw nothing but keep their width.
                        if (element is Element.Data<*>) {
                            @Suppress("UNCHECKED_CAST")
                            content(element.content as T, index == selectedItem)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Marker drawn below the row, centred by the column.
        Image(
            painter = painterResource(id = R.drawable.ic_spinner_up),
            contentDescription = null
        )
    }
}

@Preview
@Composable
fun PreviewBulkEditorSpinner() {
    // With 5 slots and defaultItemIndex 4, the value 5 starts in the middle.
    val data = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9)

    BellevelTheme {
        Surface(color = MaterialTheme.colorScheme.surface) {
            BulkEditorSpinner(label = {
                Text(text = "Label")
            }, values = data, onIndexSelected = {}, defaultItemIndex = 4)
        }
    }
}

@Composable
fun <T> DefaultSpinnerContent(item: T, selected: Boolean) {
    // The selected value is drawn in white and the others in greyLight.
    Text(
        text = item.toString(),
        color = if (selected) white else greyLight,
        textAlign = TextAlign.Center,
        style = bellevelMonoLarge
    )
}
