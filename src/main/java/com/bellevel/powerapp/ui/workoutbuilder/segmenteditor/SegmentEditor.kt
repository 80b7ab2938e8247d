/*
 * Draws the segment editor panel in Compose. SegmentEditor collects the view model's state and
 * passes it, together with callbacks, to SegmentEditorContent. That function sets a black surface
 * and a white default content colour, then lays out the body. The body seeds SegmentEditorSpinner
 * with the current values and shows the tag row and new-lap switch through ValueOptionContainer.
 * It ends with duplicate and delete buttons side by side. Every user action travels back up as a
 * lambda and becomes a view model call.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.ui.workoutbuilder.models.localizedStringId
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelTitleSmallNormal

@Composable
fun SegmentEditor(
    viewModel: SegmentEditorViewModel,
    dismiss: () -> Unit,
    navigateToTagEditor: () -> Unit
) {
    // The delegated collectAsState makes state always hold the latest ViewState, and each new
    // emission recomposes the content below.
    val state by viewModel.state.collectAsState()

    // In every lambda the view model is called first and dismiss or navigateToTagEditor second, so
    // the change is requested before the editor leaves the screen. Lap toggles and spinner changes
    // call the view model only, so the editor stays open for further edits.
    SegmentEditorContent(
        viewState = state,
        onNewLapToggled = {
            viewModel.setIsNewLap(it)
        },
        onSpinnerValueChanged = {
            viewModel.updateValue(it)
        },
        onDeleteSegment = {
            viewModel.deleteSegment()
            dismiss()
        },
        onDuplicateSegment = {
            viewModel.duplicateSegment()
            dismiss()
        },
        navigateToTagEditor = {
            viewModel.onNavigateToSegmentTag()
            navigateToTagEditor()
        }
    )
}

@Composable
fun SegmentEditorContent(
    viewState: SegmentEditorViewModel.ViewState,
    onNewLapToggled: (Boolean) -> Unit,
    onSpinnerValueChanged: (SegmentValue) -> Unit,
    onDeleteSegment: () -> Unit,
    onDuplicateSegment: () -> Unit,
    navigateToTagEditor: () -> Unit
) {
    Surface(color = black) {
        // With LocalContentColor set to white, any Icon or Text below that has no explicit colour
        // draws white on the black surface.
        CompositionLocalProvider(value = LocalContentColor provides Color.White) {
            SegmentEditorContentBody(
                viewState = viewState,
                onNewLapToggled = onNewLapToggled,
                onSpinnerValueChanged = onSpinnerValueChanged,
                onDeleteSegment = onDeleteSegment,
                onDuplicateSegment = onDuplicateSegment,
                navigateToTagEditor = navigateToTagEditor
            )
        }
    }
}

/**
 * The four value spinners, the tag and lap options, then duplicate and delete.
 */
@Composable
private fun SegmentEditorContentBody(
    viewState: SegmentEditorViewModel.ViewState,
    onNewLapToggled: (Boolean) -> Unit,
    onSpinnerValueChanged: (SegmentValue) -> Unit,
    onDeleteSegment: () -> Unit,
    onDuplicateSegment: () -> Unit,
    navigateToTagEditor: () -> Unit
) {
    // Every value the body reads comes from this inner state, not directly from viewState.
    val state = viewState.state
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The four current values go in as initial values. Edits come back only as a SegmentValue
        // through onSpinnerValueChanged, which the top-level editor forwards to updateValue.
        SegmentEditorSpinner(
            initialFtp = state.currentSpinnerState.ftp,
            initialThr = state.currentSpinnerState.thr,
            initialCadence = state.currentSpinnerState.cadence,
            initialDuration = state.currentSpinnerState.duration,
            onValueChanged = onSpinnerValueChanged
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            ValueOptionContainer(state.tag, state.isNewLap, onNewLapToggled, navigateToTagEditor)
        }
        // Both buttons get weight(1f), so they split the padded row width equally, each taking
        // half.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            LabelledIconCta(R.drawable.ic_duplicate, R.string.workout_builder_duplicate, Modifier.weight(1f), onDuplicateSegment)
            LabelledIconCta(R.drawable.ic_delete, R.string.workout_builder_edit_segment_delete, Modifier.weight(1f), onDeleteSegment)
        }
    }
}

/**
 * The whole column, not just the icon, is the touch target, and it is announced to accessibility
 * services as a button.
 */
@Composable
fun LabelledIconCta(
    @DrawableRes drawableId: Int,
    @StringRes textId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.clickable(
            onClick = onClick,
            role = Role.Button
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is null because the label text below already names the action.
        Icon(painter = painterResource(drawableId), tint = white, contentDescription = null)
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(textId),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(color = white)
        )
    }
}

/**
 * The card shows the tag row above the lap row, separated by a thin black line. Tapping anywhere
 * on the tag row runs navigateToTagEditor. The switch only reports the new checked value and
 * displays isNewLap as given, so it changes only when the caller passes back an updated value.
 */
@Composable
fun ValueOptionContainer(
    segmentTag: SegmentTag,
    isNewLap: Boolean,
    onNewLapToggled: (Boolean) -> Unit,
    navigateToTagEditor: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = grey19
    ) {
        Column {
            // clickable comes before padding, so the padded area is also part of the tap target.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = navigateToTagEditor,
                        role = Role.Button
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.workout_builder_edit_segment_tag),
                    style = bellevelTitleSmallNormal
                )
                // The weighted spacer takes all the free width, which pushes the tag name and
                // chevron to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // The tag's name comes from the string resource that localizedStringId gives for
                // this SegmentTag.
                Text(
                    text = stringResource(id = segmentTag.localizedStringId),
                    style = bellevelTitleSmallNormal.copy(color = greyDark)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_grey),
                    tint = greyDark,
                    contentDescription = null
                )
            }

            // A 1 dp spacer filled with black serves as the divider, standing out against the
            // grey19 card.
            Spacer(modifier = Modifier
                .background(black)
                .fillMaxWidth()
                .height(1.dp))

            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.workout_builder_edit_segment_lap_toggle),
                    style = bellevelTitleSmallNormal
                )
                // The weighted spacer keeps the switch at the right edge, lined up with the
                // chevron above.
                Spacer(modifier = Modifier.weight(1f))
                // The switch has no state of its own; checked always mirrors isNewLap, and each
                // toggle is only forwarded to onNewLapToggled.
                Switch(
                    checked = isNewLap,
                    onCheckedChange = onNewLapToggled,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewSegmentEditor() {
    // Previews are wrapped in BellevelTheme so theme values resolve as they do in the app.
    BellevelTheme {
        ComposableSingletonsSegmentEditorKt.segmentEditorPreviewContent()
    }
}
