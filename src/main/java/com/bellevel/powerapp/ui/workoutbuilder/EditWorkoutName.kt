/*
 * Shows a sheet for editing a workout's title and description, and reports the result through the
 * onCancel and onApply callbacks. Both fields hold TextFieldValue state that survives recreation.
 * The title starts fully selected and focused. Cancel compares the current texts with the
 * defaults: if they match, it calls onCancel at once; otherwise it shows a confirmation dialog
 * whose confirm also calls onCancel. Apply, and the keyboard action on the description, pass both
 * texts to onApply, but only when the title is non-empty. The keyboard is shown again, after a
 * short delay, each time the dialog is hidden.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.ButtonData
import com.bellevel.powerapp.ui.workoutbuilder.elements.HintEditText
import com.bellevel.powerapp.ui.workoutbuilder.elements.SheetHeader
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.CancelChangesDialog
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey1dc
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey43

import kotlinx.coroutines.delay

/**
 * These are the character limits passed to HintEditText as maxLength for the title and description
 * fields.
 */
private const val MAX_NAME_LENGTH = 50
private const val MAX_DESCRIPTION_LENGTH = 100

@Composable
fun EditWorkoutName(
    onCancel: () -> Unit,
    onApply: (String, String) -> Unit,
    defaultTitle: String = "",
    defaultDescription: String = ""
) {
    // The selection covers the whole default title, so a default of "Leg Day" gets TextRange(0, 7)
    // and the first keystroke replaces it. TextFieldValue.Saver keeps both the text and the
    // selection across recreation.
    val titleText = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(defaultTitle, selection = TextRange(0, defaultTitle.length)))
    }

    val descriptionText = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // The description opens with the cursor at offset 0 and nothing selected.
        mutableStateOf(TextFieldValue(defaultDescription, selection = TextRange.Zero))
    }

    // This uses plain remember, unlike the texts, so whether the dialog is open is not restored
    // after recreation.
    val showCancelDialog = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, this runs once when the sheet enters composition and focuses the title field,
    // which carries focusRequester.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Show the keyboard again whenever the cancel dialog is not displayed
    LaunchedEffect(showCancelDialog.value) {
        // While the dialog is visible, nothing is done. The effect restarts when the flag flips
        // back to false, and a restart cancels any pending delay.
        if (showCancelDialog.value) return@LaunchedEffect

        // It waits 100 ms before asking for the keyboard. If keyboardController is null, the
        // keyboard is not shown.
        delay(100)
        keyboardController?.show()
    }

    // imePadding lifts the sheet's content above the soft keyboard.
    Surface(
        modifier = Modifier.imePadding(),
        color = grey1dc
    ) {
        // Children that read LocalContentColor draw in white on the grey1dc surface.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The lambda reads .value at click time, so it compares the latest text. For
                // example, with a default of "Leg Day" and an edit to "Leg Days", it opens the
                // dialog instead of cancelling.
                val onCancelClicked: () -> Unit = remember(
                    titleText,
                    defaultTitle,
                    descriptionText,
                    defaultDescription,
                    showCancelDialog,
                    onCancel
                ) {
                    {
                        if (titleText.value.text == defaultTitle
                            && descriptionText.value.text == defaultDescription
                        ) {
                            onCancel()
                        } else {
                            showCancelDialog.value = true
                        }
                    }
                }
                // Apply is enabled only while the title is non-empty, and it recomposes as
                // titleText changes. Its click sends the current title and description.
                SheetHeader(
                    titleText = stringResource(id = R.string.workout_builder_workout_name),
                    startButton = ButtonData.Text(
                        titleText = stringResource(id = R.string.workout_builder_cancel),
                        onClick = onCancelClicked
                    ),
                    endButton = ButtonData.Text(
                        titleText = stringResource(id = R.string.workout_builder_apply),
                        isEnabled = titleText.value.text.isNotEmpty(),
                        onClick = remember(onApply, titleText, descriptionText) {
                            { onApply(titleText.value.text, descriptionText.value.text) }
                        }
                    )
                )
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(grey43)
                )
                // This is the focus target for the launch effect. Any IME action, including Next,
                // moves focus down to the description field.
                HintEditText(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = titleText.value,
                    hint = stringResource(id = R.string.workout_builder_title_hint),
                    onTextChange = remember(titleText) { { titleText.value = it } },
                    maxLength = MAX_NAME_LENGTH,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    )
                )
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(grey43)
                )
                // The description is multi-line and at least 100 dp tall. Its keyboard action
                // repeats Apply's logic, because disabling the header button does not block this
                // path.
                HintEditText(
                    modifier = Modifier
                        .heightIn(min = 100.dp),
                    value = descriptionText.value,
                    hint = stringResource(id = R.string.workout_builder_description_hint),
                    singleLine = false,
                    onTextChange = remember(descriptionText) {
                        { descriptionText.value = it }
                    },
                    maxLength = MAX_DESCRIPTION_LENGTH,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = remember(titleText, onApply, descriptionText) {
                            {
                                // This matches the header button's isEnabled rule, so an empty
                                // title never reaches onApply.
                                if (titleText.value.text.isNotEmpty()) {
                                    onApply(titleText.value.text, descriptionText.value.text)
                                }
                            }
                        }
                    )
                )
            }
        }
    }

    // The dialog is drawn outside the Surface. Confirming calls onCancel and discards the edits.
    // Dismissing clears the flag, which restarts the keyboard effect.
    if (showCancelDialog.value)
        CancelChangesDialog(
            onConfirm = onCancel,
            onCancel = remember(showCancelDialog) {
                { showCancelDialog.value = false }
            }
        )
}

@Preview
@Composable
fun PreviewEditWorkoutName() {
    // The preview uses empty defaults, so Apply starts disabled and Cancel calls onCancel
    // directly.
    BellevelTheme {
        EditWorkoutName(
            onCancel = {},
            onApply = { _, _ -> }
        )
    }
}
