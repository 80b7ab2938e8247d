/*
 * Builds the ramp bulk-editor screen. The stateful entry point collects the generated block, step
 * count, start and end power, total duration and cancel-dialog flag from a view model as Compose
 * state. It hands these, with the model's update functions, to a stateless content composable.
 * That content places two power sliders and two spinners inside the shared BulkEditor shell, and
 * each control sends changes back through its callback so the model's flows emit and the screen
 * recomposes. A preview function renders the content with fixed values.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.StandardBuildingBlock
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSlider
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components.BulkEditorSpinner
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey10

@Composable
fun RampBulkEditor(
    model: RampBulkEditorViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSave: (Block) -> Unit,
) {
    // Until the flow first emits, newBlock is a standard block with an empty id and no segments,
    // so a save before then passes that empty block.
    val newBlock by model.newBlock.collectAsState(initial = Block(StandardBuildingBlock, "", listOf()))
    // collectAsState without an initial value only exists for StateFlow, so these flows always
    // have a current value.
    val steps by model.steps.collectAsState()
    val startPower by model.startPower.collectAsState()
    val endPower by model.endPower.collectAsState()
    val duration by model.totalDuration.collectAsState()
    val showCancelDialog by model.showCancelDialog.collectAsState()
    // newBlock is a remember key so the click lambda is rebuilt on each new block; without it the
    // lambda would keep the block captured at first composition.
    val onSaveClick =
        remember(onSave, newBlock) {
            {
                onSave(newBlock)
            }
        }

    // Arguments are positional and must follow RampBulkEditorContent's parameter order;
    // getHasMadeChanges is read on each recomposition, not observed as a flow.
    RampBulkEditorContent(
        onDismiss,
        onSaveClick,
        model.titleId,
        newBlock,
        steps,
        model::updateSteps,
        startPower,
        model::updateStartPower,
        endPower,
        model::updateEndPower,
        duration,
        model::updateDuration,
        model.getHasMadeChanges(),
        showCancelDialog,
        model::updateShowCancelDialog,
    )
}

@Composable
fun RampBulkEditorContent(
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    titleId: Int,
    newBlock: Block,
    steps: Int,
    onUpdateSteps: (Int) -> Unit,
    startPower: Int,
    onUpdateStartPower: (Int) -> Unit,
    endPower: Int,
    onUpdateEndPower: (Int) -> Unit,
    duration: Int,
    onUpdateDuration: (Int) -> Unit,
    hasMadeChanges: Boolean,
    showCancelDialog: Boolean,
    updateShowCancelDialog: (Boolean) -> Unit,
) {
    // The trailing lambda is the editor body that BulkEditor lays out beneath its own controls.
    BulkEditor(onDismiss, onSave, titleId, newBlock, hasMadeChanges, showCancelDialog, updateShowCancelDialog) {
        Content(
            startPower,
            onUpdateStartPower,
            endPower,
            onUpdateEndPower,
            duration,
            onUpdateDuration,
            steps,
            onUpdateSteps,
        )
    }
}

@Composable
private fun Content(
    startPower: Int,
    onUpdateStartPower: (Int) -> Unit,
    endPower: Int,
    onUpdateEndPower: (Int) -> Unit,
    duration: Int,
    onUpdateDuration: (Int) -> Unit,
    steps: Int,
    onUpdateSteps: (Int) -> Unit,
) {
    // Spinner indices map back to step counts through this list, so index i means MIN_STEPS + i.
    val stepsRange = remember { (RampBulkEditorViewModel.MIN_STEPS..RampBulkEditorViewModel.MAX_STEPS).toList() }
    val durations = remember { durationRange() }
    // Power moves in steps of 5 from 40 to 400, and the label formats the current value into the
    // FTP string resource.
    BulkEditorSlider(
        modifier = Modifier.padding(top = 20.dp),
        range = 40..400,
        title = stringResource(R.string.workout_builder_bulk_edit_start),
        label = stringResource(R.string.workout_builder_bulk_edit_ftp_label, startPower),
        value = startPower,
        step = 5,
        onValueChange = { onUpdateStartPower(it) },
    )
    Spacer(
        modifier =
            Modifier
                .height(2.dp)
                .fillMaxWidth()
                .background(grey10),
    )
    BulkEditorSlider(
        modifier = Modifier.padding(top = 20.dp),
        range = 40..400,
        title = stringResource(R.string.workout_builder_bulk_edit_end),
        label = stringResource(R.string.workout_builder_bulk_edit_ftp_label, endPower),
        value = endPower,
        step = 5,
        onValueChange = { onUpdateEndPower(it) },
    )
    Spacer(
        modifier =
            Modifier
                .height(2.dp)
                .fillMaxWidth()
                .background(grey10),
    )
    // The starting item is the first duration at least the current one, e.g. 100 s against 30, 60,
    // 90, 120 gives index 3 (120 s); a duration above 1800 s yields -1, which is coerced to 0 (30
    // s).
    BulkEditorSpinner(
        { RampDurationLabel() },
        Modifier,
        durations,
        { onUpdateDuration(durations[it]) },
        defaultItemIndex = durations.indexOfFirst { it >= duration }.coerceAtLeast(0),
        content = { seconds, selected -> RampSecondsValue(seconds, selected) },
    )
    Spacer(
        modifier =
            Modifier
                .height(2.dp)
                .fillMaxWidth()
                .background(grey10),
    )
    // The chosen index is turned back into a step count by looking it up in stepsRange.
    BulkEditorSpinner({ RampStepsLabel() }, Modifier, stepsRange, { onUpdateSteps(stepsRange[it]) }, defaultItemIndex = stepsRange.indexOf(steps))
}

// Half-minute steps up to 9.5 minutes, then whole minutes from 10 to 30 minutes (values in seconds).
private fun durationRange() = (1..19).map { it * 30 } + (0..20).map { it * 60 + 10 * 60 }

@Composable
fun PreviewRampBulkEditorContent() {
    val block =
        Block(
            type = StandardBuildingBlock,
            blockId = "",
            segments =
                listOf(
                    CustomWorkoutSegment(50, 90, 0, 90, "preview", StandardBuildingBlock, true),
                ),
        )
    BellevelTheme {
        // A duration of 90 matches a list entry exactly, so the duration spinner starts at index
        // 2; hasMadeChanges is true and the cancel dialog is hidden.
        RampBulkEditorContent(
            {},
            {},
            R.string.workout_builder_custom_workouts,
            block,
            30,
            {},
            65,
            {},
            110,
            {},
            90,
            {},
            true,
            false,
            {},
        )
    }
}
