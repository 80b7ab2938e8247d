/*
 * Wraps BellevelAlertDialog to tell the user that an export failed, with the confirm button using
 * the OK string. The caller supplies both callbacks and so decides what confirming and dismissing
 * do. The preview renders the dialog in light and dark themes.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun ExportErrorDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The null fills, by position, the BellevelAlertDialog parameter right after confirmTextId,
    // which the delete dialog leaves at its default.
    BellevelAlertDialog(
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        confirmTextId = R.string.action_ok,
        null
    ) {
        Text(
            text = stringResource(R.string.workout_builder_export_failure),
            textAlign = TextAlign.Center
        )
    }
}

@PreviewLightDark
@Composable
fun PreviewExportErrorDialog() {
    BellevelTheme {
        ExportErrorDialog(
            onConfirm = {},
            onDismiss = {}
        )
    }
}
