/*
 * Renders a full-width list of block actions, one tappable text row per EditSheetActions value in
 * enum declaration order. Each row's label comes from getTitleId, using cloneText, and tapping a
 * row hands that action to onAction, so the caller decides what each action does.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview("EditActionSheet")
@Composable
fun BottomSheetPreview() {
    MaterialTheme {
        // The positional true sets cloneText, so DUPLICATE shows the clone label, while showEdit
        // keeps its default and EDIT stays visible.
        EditActionSheet(true) {}
    }
}

@Composable
fun EditActionSheet(
    cloneText: Boolean = false,
    showEdit: Boolean = true,
    onAction: (action: EditSheetActions) -> Unit,
) {
    Surface {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Drops only EDIT, and only when showEdit is false; the sheet then lists DUPLICATE and
            // DELETE.
            EditSheetActions.values().filter { it != EditSheetActions.EDIT || showEdit }.forEach { action ->
                Text(
                    stringResource(action.getTitleId(cloneText)),
                    modifier = Modifier
                        .clickable { onAction(action) }
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
