/*
 * Renders a full-screen editor shell: a dark surface holding a header bar, a bar-graph preview of
 * the block being edited, and caller-supplied content beneath it. All state is hoisted, so the
 * caller owns whether changes exist and whether the discard dialog is showing, and changes them
 * through the callbacks. Cancelling with unsaved changes asks the caller to show the dialog
 * instead of dismissing. Confirming that dialog runs onDismiss, while declining it hides the
 * dialog again. Save is enabled only while hasMadeChanges is true.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSection
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.CancelChangesDialog
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey1dc
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper

@Composable
fun BulkEditor(
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    titleId: Int,
    newBlock: Block,
    hasMadeChanges: Boolean,
    showCancelDialog: Boolean,
    updateShowCancelDialog: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    Surface(color = grey19) {
        // White is provided as the default content color, so text and icons inside read against
        // the grey19 background without setting their own color.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Column {
                BulkEditorHeader(
                    canSave = hasMadeChanges,
                    // Ask for confirmation before discarding unsaved changes
                    onCancel = {
                        if (hasMadeChanges) {
                            // This only asks the caller to flip showCancelDialog; the dialog
                            // appears once the caller recomposes this editor with that flag true.
                            updateShowCancelDialog(true)
                        } else {
                            onDismiss()
                        }
                    },
                    onSave = onSave,
                    title = stringResource(titleId),
                )
                // The preview is built from newBlock.segments on each recomposition, so it follows
                // edits as soon as the caller passes an updated block.
                BulkEditorGraph(newBlock.segments)
                content()
            }
        }
    }
    // The dialog sits outside the Surface and depends only on showCancelDialog. Its confirm action
    // reuses onDismiss, so discarding closes the editor without calling onSave.
    if (showCancelDialog) {
        CancelChangesDialog(
            onConfirm = onDismiss,
            onCancel = { updateShowCancelDialog(false) },
        )
    }
}

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BulkEditorHeader(
    canSave: Boolean,
    onCancel: () -> Unit,
    onSave: () -> Unit,
    title: String,
) {
    // The close button on the navigation side goes through onCancel and the confirmation logic.
    // The Save action shows white when enabled and half-transparent red when disabled.
    CenterAlignedTopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            TextButton(
                onClick = onCancel,
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        tint = Color.White,
                        contentDescription = null,
                    )
                },
            )
        },
        actions = {
            TextButton(
                onClick = onSave,
                enabled = canSave,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.White,
                    disabledContentColor = red.copy(alpha = 0.5f),
                ),
                content = { Text(text = "Save") },
            )
        },
    )
}

/**
 * Previews the segments as a single graph section with the fixed id "blockid", wrapped in
 * ImmutableValue and colored by ftpColorMapper.
 */
@Composable
fun BulkEditorGraph(
    segments: List<CustomWorkoutSegment>,
) {
    // The graph is 100dp tall, spans the full width and has 10dp padding on every side.
    Surface(
        color = grey1dc,
        content = {
            BarGraph(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .padding(10.dp),
                sectionData = ImmutableValue(
                    listOf(
                        GraphSection(segments, "blockid"),
                    ),
                ),
                colorMapper = ftpColorMapper,
            )
        },
    )
}
