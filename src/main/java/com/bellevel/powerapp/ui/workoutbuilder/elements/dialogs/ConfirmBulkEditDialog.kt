/*
 * Shows the bulk rounding info text inside BellevelAlertDialog before a bulk edit, with the same
 * padding and alignment as CancelChangesDialog. Dismissal goes to onCancel, so only the confirm
 * button reaches onConfirm.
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
fun ConfirmBulkEditDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Unlike CancelChangesDialog, this sets the confirm label to the action_ok string, so the
    // dialog reads as an acknowledgement of the rounding notice.
    BellevelAlertDialog(
        onDismiss = onCancel,
        onConfirm = onConfirm,
        confirmTextId = R.string.action_ok,
        content = {
            Text(
                modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 16.dp),
                textAlign = TextAlign.Start,
                text = stringResource(id = R.string.bulk_rounding_info)
            )
        }
    )
}

@Preview
@Composable
fun PreviewConfirmBulkEditDialog() {
    // Both callbacks do nothing, so the preview only renders the layout.
    BellevelTheme {
        ConfirmBulkEditDialog({}, {})
    }
}
