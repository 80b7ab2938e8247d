/*
 * Asks the user to confirm dropping edits by putting a padded, start-aligned title string inside
 * BellevelAlertDialog. Dismissing the dialog calls onCancel, the same callback as cancelling, so
 * only the confirm action reaches onConfirm.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun CancelChangesDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    // No confirmTextId is passed, so the confirm label is whatever BellevelAlertDialog uses when
    // none is given.
    BellevelAlertDialog(
        onDismiss = onCancel,
        onConfirm = onConfirm,
        content = {
            Text(
                modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 16.dp),
                textAlign = TextAlign.Start,
                text = stringResource(id = R.string.dialog_cancel_edit_changes_title)
            )
        }
    )
}

@Preview
@Composable
fun PreviewCancelEditWorkoutNameDialog() {
    // Both callbacks do nothing, so the preview only renders the layout.
    BellevelTheme {
        CancelChangesDialog({}, {})
    }
}
