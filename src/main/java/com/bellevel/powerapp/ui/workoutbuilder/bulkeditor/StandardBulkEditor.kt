/*
 * Builds a bulk-edit screen for a standard block, where the user picks a segment count, a power
 * value and a segment duration. StandardBulkEditor collects the view model's flows into Compose
 * state. It hands those values, plus the model's update functions, to a stateless content
 * composable, which wraps the controls in the shared BulkEditor frame. Each control reports its
 * chosen value back to the model, and the model's next emission drives recomposition. Saving
 * passes the latest collected block to the caller.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.StandardBuildingBlock
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSlider
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSpinner
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey10
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Upper bound of the segment spinner, which offers 1 through 100 segments.
 */
private const val SEGMENTS = 100

@Composable
fun StandardBulkEditor(
    model: StandardBulkEditorViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSave: (Block) -> Unit,
) {
    // Until the model's block flow first emits, the screen gets a placeholder standard block with
    // an empty title and no segments, so BulkEditor always receives a Block.
    val newBlock by model.newBlock.collectAsState(
        Block(StandardBuildingBlock, "", emptyList())
    )
    val segments by model.segments.collectAsState()
    val power by model.power.collectAsState()
    val duration by model.duration.collectAsState()
    val showCancelDialog by model.showCancelDialog.collectAsState()

    // The onSave lambda reads the delegated newBlock when it runs, so the caller gets the block as
    // last collected rather than as it was at first composition.
    StandardBulkEditorContent(
        onDismiss = onDismiss,
        onSave = { onSave(newBlock) },
        titleId = model.titleId,
        newBlock = newBlock,
        segments = segments,
        onUpdateSegments = model::updateSegments,
        power = power,
        onUpdatePower = model::updatePower,
        duration = duration,
        onUpdateDuration = model::updateDuration,
        hasMadeChanges = model.hasMadeChanges,
        showCancelDialog = showCancelDialog,
        updateShowCancelDialog = model::updateShowCancelDialog
    )
}

@Composable
private fun StandardBulkEditorContent(
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    @StringRes titleId: Int,
    newBlock: Block,
    segments: Int,
    onUpdateSegments: (Int) -> Unit,
    power: Int,
    onUpdatePower: (Int) -> Unit,
    duration: Int,
    onUpdateDuration: (Int) -> Unit,
    hasMadeChanges: Boolean,
    showCancelDialog: Boolean,
    updateShowCancelDialog: (Boolean) -> Unit,
) {
    BulkEditor(
        onDismiss = onDismiss,
        onSave = onSave,
        titleId = titleId,
        newBlock = newBlock,
        hasMadeChanges = hasMadeChanges,
        showCancelDialog = showCancelDialog,
        updateShowCancelDialog = updateShowCancelDialog,
        content = {
            Content(
                segments = segments,
                onUpdateSegments = onUpdateSegments,
                power = power,
                onUpdatePower = onUpdatePower,
                duration = duration,
                onUpdateDuration = onUpdateDuration
            )
        }
    )
}

@Composable
private fun Content(
    segments: Int,
    onUpdateSegments: (Int) -> Unit,
    power: Int,
    onUpdatePower: (Int) -> Unit,
    duration: Int,
    onUpdateDuration: (Int) -> Unit,
) {
    // remember keeps both lists across recompositions, so they are built once and the spinner
    // indexes stay stable.
    val segmentsRange = remember { (1..SEGMENTS).toList() }
    val durationRange = remember { durationRange() }

    // The spinner works in indexes. A selected index is mapped back through segmentsRange, and the
    // current count is turned into its starting index with indexOf, which yields -1 for a value
    // outside 1..100.
    BulkEditorSpinner(
        label = { StandardSegmentsLabel() },
        modifier = Modifier.padding(bottom = 24.dp),
        values = segmentsRange,
        onIndexSelected = { onUpdateSegments(segmentsRange[it]) },
        defaultItemIndex = segmentsRange.indexOf(segments)
    )

    Spacer(
        modifier = Modifier
            .height(4.dp)
            .fillMaxWidth()
            .background(grey10)
    )

    // Power moves in steps of 5 between 40 and 400, and the label string is formatted with the
    // current value.
    BulkEditorSlider(
        title = stringResource(id = R.string.workout_builder_bulk_edit_ftp),
        label = stringResource(id = R.string.workout_builder_bulk_edit_ftp_label, power),
        value = power,
        range = 40..400,
        step = 5,
        onValueChange = { onUpdatePower(it) },
        modifier = Modifier.padding(top = 20.dp)
    )

    Spacer(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(grey10)
    )

    // This uses the same index-to-value mapping over the uneven duration list. For example, index
    // 29 is 30 seconds and index 35 is 60 seconds, while a duration such as 65, which is not in
    // the list, gives indexOf -1.
    BulkEditorSpinner(
        values = durationRange,
        onIndexSelected = { onUpdateDuration(durationRange[it]) },
        elementsToShow = 3,
        defaultItemIndex = durationRange.indexOf(duration),
        label = { StandardDurationLabel() },
        content = { seconds, selected -> StandardSecondsValue(seconds, selected) }
    )
}

// Selectable durations in seconds, in ever coarser steps from 1 second up to 60 minutes.
private fun durationRange(): List<Int> {
    // The list holds 29 one-second values, 6 five-second values (30–55), 24 ten-second values
    // (60–290), 10 thirty-second values (300–570) and 51 one-minute values (600–3600), 120 entries
    // in all. Each run starts where the previous one stops, so the list is strictly increasing
    // with no duplicates.
    val seconds = (1..29).toList()
    val fiveSeconds = List(6) { 30 + (5 * it) }
    val tenSeconds = List(24) { 60 + (10 * it) }
    val thirtySeconds = List(10) { 300 + (30 * it) }
    val minutes = List(51) { 600 + (60 * it) }

    return seconds + fiveSeconds + tenSeconds + thirtySeconds + minutes
}

@Preview
@Composable
fun PreviewStandardBulkEditor() {
    // The preview block holds one segment built from sample numbers. The content state (3
    // segments, power 65, 90 seconds, all present in their ranges) is passed directly, so the
    // preview needs no view model.
    val newBlock = Block(
        StandardBuildingBlock, "", listOf(
            CustomWorkoutSegment(50, 90, 0, 90, "preview", StandardBuildingBlock, true)
        )
    )

    BellevelTheme {
        StandardBulkEditorContent(
            onDismiss = {},
            onSave = {},
            titleId = R.string.workout_builder_custom_workouts,
            newBlock = newBlock,
            segments = 3,
            onUpdateSegments = {},
            power = 65,
            onUpdatePower = {},
            duration = 90,
            onUpdateDuration = {},
            hasMadeChanges = true,
            showCancelDialog = false,
            updateShowCancelDialog = {}
        )
    }
}
