/*
 * Composable dialog building blocks for the workout builder. BellevelDialog is a bare window that
 * makes its content white by default, and BellevelDialogText is a title-over-description block
 * meant to go inside a dialog. BellevelAlertDialog is a square grey alert with a confirm button
 * and an optional dismiss button. FirstInstallAlertDialog cannot be dismissed and replaces its
 * confirm button with a spinner once tapped. The previews render these combinations.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey1a
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun BellevelDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        // Text and icons inside content default to white unless they set their own color.
        CompositionLocalProvider(
            LocalContentColor provides Color.White,
            content = content
        )
    }
}

@Composable
fun BellevelDialogText(@StringRes titleId: Int, @StringRes descriptionId: Int) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both strings are resolved from resource ids during composition; the title uses
        // titleMedium and the description uses bodyLarge.
        Text(text = stringResource(id = titleId), style = MaterialTheme.typography.titleMedium)
        Text(
            text = stringResource(id = descriptionId),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * onDismiss handles both back or outside-tap dismissal and the dismiss button. Passing null for
 * dismissTextId removes the button but keeps onDismiss for dismissal.
 */
@Composable
fun BellevelAlertDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    @StringRes confirmTextId: Int = R.string.action_ok,
    @StringRes dismissTextId: Int? = R.string.action_cancel,
    content: @Composable () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm
            ) {
                Text(stringResource(confirmTextId))
            }
        },
        dismissButton = dismissTextId?.let {
            {
                TextButton(
                    onClick = onDismiss,
                ) {
                    Text(stringResource(it))
                }
            }
        },
        text = content,
        shape = RectangleShape,
        containerColor = grey1a,
        textContentColor = greyDark
    )
}

@Composable
fun FirstInstallAlertDialog(
    onConfirm: () -> Unit,
    @StringRes confirmTextId: Int = R.string.action_ok,
    content: @Composable () -> Unit
) {
    // The flag survives recomposition through remember and is never reset here, so after one tap
    // the spinner stays until the caller removes the dialog from composition.
    var loadingVisible by remember { mutableStateOf(false) }

    // The empty onDismissRequest ignores back presses and outside taps, so closing is left to the
    // caller after onConfirm.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            if (loadingVisible) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = white,
                    strokeWidth = 2.dp
                )
            } else {
                TextButton(
                    onClick = {
                        loadingVisible = true
                        onConfirm()
                    }
                ) {
                    Text(stringResource(confirmTextId))
                }
            }
        },
        text = content,
        shape = RectangleShape,
        containerColor = grey1a,
        textContentColor = greyDark
    )
}


@Preview
@Composable
fun PreviewBellevelDialog() {
    BellevelTheme {
        // The no-op dismiss keeps the preview open.
        BellevelDialog(onDismiss = {
            /* DO NOTHING */
        }) {
            BellevelDialogText(
                R.string.workout_builder_dialog_warning_title,
                R.string.workout_builder_dialog_warning_text
            )
        }
    }
}

@Preview
@Composable
fun PreviewBellevelAlertDialog() {
    BellevelTheme {
        // Default labels apply: OK to confirm and Cancel to dismiss, with empty content.
        BellevelAlertDialog(onDismiss = {
            /* DO NOTHING */
        }, onConfirm = { /* DO NOTHING */ })
    }
}

@Preview
@Composable
fun PreviewBellevelAlertDialogContent() {
    BellevelTheme {
        // Shows the text block placed in the alert's text slot.
        BellevelAlertDialog(onDismiss = {
            /* DO NOTHING */
        }, onConfirm = { /* DO NOTHING */ }, content = {
            BellevelDialogText(
                R.string.workout_builder_dialog_warning_title,
                R.string.workout_builder_dialog_warning_text
            )
        })
    }
}
