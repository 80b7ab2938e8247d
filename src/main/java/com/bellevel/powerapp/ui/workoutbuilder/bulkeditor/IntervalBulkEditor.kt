/*
 * Builds a bulk editor for a repeated interval block, with a repetition count and up to four steps
 * that each have a power slider and a duration spinner. IntervalBulkEditor collects the view
 * model's flows into Compose state. It pairs each step's current value with that step's setters in
 * an Interval, then passes everything to a stateless content function that places the controls
 * inside the shared BulkEditor frame. Edits go back to the model through those callbacks, and the
 * model's updated flows recompose the screen. Save hands the most recently collected block to
 * onSave, and a preview renders the content from fixed sample data.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.StandardBuildingBlock
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSlider
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSpinner
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey10 as Grey10
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Inclusive bounds of the repetition spinner, so it offers 100 choices.
 */
private const val MIN_REPS = 1
private const val MAX_REPS = 100

@Composable
fun IntervalBulkEditor(
    model: IntervalBulkEditorViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSave: (block: Block) -> Unit
) {
    // Until the model's block flow emits, this placeholder is the value, a standard block with a
    // blank id and no segments.
    val newBlock by model.newBlock.collectAsState(
        initial = Block(
            type = StandardBuildingBlock,
            blockId = "",
            segments = emptyList()
        )
    )
    // collectAsState without an initial value means these are StateFlows, so each has a current
    // value from the first frame.
    val repetitions by model.repetitions.collectAsState()
    val interval1 by model.interval1.collectAsState()
    val interval2 by model.interval2.collectAsState()
    val interval3 by model.interval3.collectAsState()
    val interval4 by model.interval4.collectAsState()
    val showCancelDialog by model.showCancelDialog.collectAsState()

    // The content layer receives only values and function references, never the model, which lets
    // the preview drive it with no-op lambdas.
    IntervalBulkEditorContent(
        onDismiss = onDismiss,
        onSave = {
            onSave.invoke(newBlock)
        },
        titleId = model.titleId,
        block = newBlock,
        repetitions = repetitions,
        onUpdateRepetitions = model::updateRepetitions,
        interval1 = Interval(
            interval1,
            model::updateStep1Power,
            model::updateStep1Duration
        ),
        interval2 = Interval(
            interval2,
            model::updateStep2Power,
            model::updateStep2Duration
        ),
        interval3 = Interval(
            interval3,
            model::updateStep3Power,
            model::updateStep3Duration
        ),
        interval4 = Interval(
            interval4,
            model::updateStep4Power,
            model::updateStep4Duration
        ),
        hasMadeChanges = model.hasMadeChanges,
        showCancelDialog = showCancelDialog,
        updateShowCancelDialog = model::updateShowCancelDialog
    )
}

@Composable
private fun IntervalBulkEditorContent(
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    titleId: Int,
    block: Block,
    repetitions: Int,
    onUpdateRepetitions: (Int) -> Unit,
    interval1: Interval,
    interval2: Interval,
    interval3: Interval,
    interval4: Interval,
    hasMadeChanges: Boolean,
    showCancelDialog: Boolean,
    updateShowCancelDialog: (Boolean) -> Unit
) {
    // BulkEditor gets the dismiss, save and cancel-dialog wiring, and the trailing lambda supplies
    // the editor body.
    BulkEditor(
        onDismiss = onDismiss,
        onSave = onSave,
        titleId = titleId,
        newBlock = block,
        hasMadeChanges = hasMadeChanges,
        showCancelDialog = showCancelDialog,
        updateShowCancelDialog = updateShowCancelDialog
    ) {
        Content(
            repetitions = repetitions,
            onUpdateRepetitions = onUpdateRepetitions,
            interval1 = interval1,
            interval2 = interval2,
            interval3 = interval3,
            interval4 = interval4
        )
    }
}

@Composable
private fun Content(
    repetitions: Int,
    onUpdateRepetitions: (Int) -> Unit,
    interval1: Interval,
    interval2: Interval,
    interval3: Interval,
    interval4: Interval
) {
    // Remembered so the list is built once, and the spinner's index maps straight back to a count,
    // e.g. index 2 gives 3 repetitions.
    val ftpRepetitionRange = remember { (MIN_REPS..MAX_REPS).toList() }
    // The default index is the position of the current count, so 3 repetitions opens at index 2.
    BulkEditorSpinner(
        label = {
            Text(
                text = stringResource(R.string.workout_builder_bulk_edit_repetitions),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        values = ftpRepetitionRange,
        onIndexSelected = { index ->
            onUpdateRepetitions.invoke(ftpRepetitionRange[index])
        },
        defaultItemIndex = ftpRepetitionRange.indexOf(repetitions)
    )

    // A divider between the repetition spinner and the first step; each step draws its own divider
    // after its controls.
    Spacer(
        Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(Grey10)
    )
    // Steps are numbered 1 to 4 in their titles, and any step whose interval is null is skipped,
    // so fewer than four may show.
    IntervalComponents(interval = interval1, index = 1)
    IntervalComponents(interval = interval2, index = 2)
    IntervalComponents(interval = interval3, index = 3)
    IntervalComponents(interval = interval4, index = 4)
}

@Composable
private fun IntervalComponents(interval: Interval, index: Int) {
    // A null interval draws nothing for this step, not even its divider.
    if (interval.interval == null) {
        return
    }
    // Remembered so the 76-entry duration list is built once per step on screen.
    val durations = remember { durationRange() }
    //increments of 5%
    BulkEditorSlider(
        modifier = Modifier.padding(top = 20.dp),
        range = 40.rangeTo(400),
        title = stringResource(R.string.workout_builder_bulk_edit_step_ftp, index),
        label = stringResource(
            R.string.workout_builder_bulk_edit_ftp_label,
            interval.interval.power
        ),
        value = interval.interval.power,
        step = 5,
        onValueChange = {
            interval.onUpdatePower.invoke(it)
        }
    )

    // If the current duration is longer than every entry, indexOfFirst gives -1 and coerceAtLeast
    // falls back to index 0 (5 seconds). Each entry is shown as minutes and zero-padded seconds,
    // e.g. 90 becomes 1:30.
    BulkEditorSpinner(
        label = {
            Text(
                text = stringResource(
                    R.string.workout_builder_bulk_edit_step_duration,
                    index
                ),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        values = durations,
        onIndexSelected = {
            interval.onUpdateDuration.invoke(durations[it])
        },
        // first duration not shorter than the current one
        defaultItemIndex = durations.indexOfFirst { it >= interval.interval.duration }.coerceAtLeast(0),
        content = { seconds, _ ->
            Text(text = String.format("%d:%02d", seconds / 60, seconds % 60))
        }
    )
    Spacer(
        Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(Grey10)
    )
}

/**
 * Returns spinner durations in seconds, with the gap between choices widening as they grow, so one
 * list covers short sprints and long efforts.
 */
private fun durationRange(): List<Int> {
    // The values are 5..29 in 1-second steps, then 30..55 by 5, 60..290 by 10, 300..570 by 30 and
    // 600..1200 by 60.
    val rangeOf5Sec = (0..24).map { it + 5 }
    val rangeOf10Sec = (0..5).map { it * 5 + 30 }
    val rangeOf1Min = (0..23).map { it * 10 + 60 }
    val rangeOf5Min = (0..9).map { it * 30 + 300 }
    val rangeOf10Min = (0..10).map { it * 60 + 600 }

    // Each group starts above the end of the one before it, so the list is strictly ascending with
    // no duplicates, which the indexOfFirst lookup in IntervalComponents relies on.
    return rangeOf5Sec + rangeOf10Sec + rangeOf1Min + rangeOf5Min + rangeOf10Min
}

@Preview(showBackground = true, device = Devices.TV_720p)
@Composable
fun PreviewIntervalBulkEditorContent() {
    // Four identical segments give the frame a block to show, with a blank id as in the live
    // placeholder.
    val block = Block(
        type = StandardBuildingBlock,
        blockId = "",
        segments = (1..4).map {
            CustomWorkoutSegment(50, 90, 0, 90, "preview", StandardBuildingBlock, true)
        }
    )

    BellevelTheme() {
        // Every callback is a no-op, so moving a control in the preview changes nothing. With
        // duration 40 each duration spinner opens at index 27, after the 25 one-second entries, 30
        // and 35.
        IntervalBulkEditorContent(
            onDismiss = {},
            onSave = {},
            titleId = R.string.workout_builder_custom_workouts,
            block = block,
            repetitions = 3,
            onUpdateRepetitions = {},
            interval1 = Interval(
                IntervalSegmentType.IntervalBlock(
                    power = 20,
                    duration = 40
                ), {}, {}
            ),
            interval2 = Interval(
                IntervalSegmentType.IntervalBlock(
                    power = 20,
                    duration = 40
                ), {}, {}
            ),
            interval3 = Interval(
                IntervalSegmentType.IntervalBlock(
                    power = 20,
                    duration = 40
                ), {}, {}
            ),
            interval4 = Interval(
                IntervalSegmentType.IntervalBlock(
                    power = 20,
                    duration = 40
                ), {}, {}
            ),
            hasMadeChanges = true,
            showCancelDialog = false,
            updateShowCancelDialog = {}
        )
    }
}
