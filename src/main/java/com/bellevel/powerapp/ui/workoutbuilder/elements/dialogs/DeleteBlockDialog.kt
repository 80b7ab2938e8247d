package com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun DeleteBlockDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Only three arguments are given, so later BellevelAlertDialog parameters keep their defaults;
    // the export and bulk-edit dialogs pass null there instead.
    BellevelAlertDialog(
        onConfirm = onConfirm,
        onDismiss = onCancel,
        confirmTextId = R.string.action_yes
    ) {
        Text(
            text = stringResource(R.string.workout_builder_delete_block_questions),
            textAlign = TextAlign.Center
        )
    }
}

@PreviewLightDark
@Composable
fun PreviewDeleteBlockDialog() {
    BellevelTheme {
        DeleteBlockDialog(
                onConfirm = {},
                onCancel = {}
        )
    }
}
