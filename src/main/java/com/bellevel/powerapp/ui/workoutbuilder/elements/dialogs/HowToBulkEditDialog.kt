/*
 * Explains how to bulk-edit blocks in an alert built on BellevelAlertDialog. The body is a title
 * plus one paragraph joined from three string resources, with the middle part red and the outer
 * parts white. HowtoBulkEditDialog supplies the frame and the callbacks, BulkEditDialogText
 * supplies the body, and the preview renders both in light and dark themes.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun HowtoBulkEditDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // As in the export dialog, the null is passed by position after confirmTextId, and the confirm
    // label reuses the shared-with-me confirm string.
    BellevelAlertDialog(
        onConfirm = onConfirm,
        onDismiss = onCancel,
        confirmTextId = R.string.workout_shared_with_me_dialog_confirm,
        null
    ) {
      BulkEditDialogText()
    }
}


@Composable
fun BulkEditDialogText(){
    // The three parts read as one sentence, and splitting it lets only part2 take its own colour.
    val part1 = stringResource(R.string.workout_builder_how_to_edit_blocks_part_1)
    val part2 = stringResource(R.string.workout_builder_how_to_edit_blocks_part_2)
    val part3 = stringResource(R.string.workout_builder_how_to_edit_blocks_part_3)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The title uses titleMedium and the body uses bodyLarge, both from the current
        // MaterialTheme.
        Text(
            text = stringResource(R.string.workout_builder_how_to_edit_blocks_title),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = buildAnnotatedString {
                // The span colours are the fixed white and red values rather than theme roles, so
                // the paragraph keeps them in both light and dark themes.
                withStyle(SpanStyle(color = white)) {
                    append(part1)
                }
                withStyle(SpanStyle(color = red)) {
                    append(part2)
                }
                withStyle(SpanStyle(color = white)) {
                    append(part3)
                }
            }, style = MaterialTheme.typography.bodyLarge
        )
    }
}

@PreviewLightDark
@Composable
fun PreviewAHowtoBulkEditDialog() {
    BellevelTheme {
        HowtoBulkEditDialog(
            onConfirm = { },
            onCancel = { }
        )
    }
}
