/*
 * A login text field that keeps its own saveable text and focus state and sends every edit through
 * one path: typing, autofill and the clear button each set the local value and then call
 * onValueChange. A private decoration box draws the title, the input, the trailing icons and a
 * divider. The autofill modifier adds an AutofillNode to the autofill tree, keeps its bounds
 * current and requests or cancels autofill as focus changes. FieldType supplies the keyboard type,
 * visual transformation and password visibility. FieldOptions supplies the title, enabled flag,
 * last-field flag, autofill types and onGo/onNext callbacks.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleRegular

/**
 * The caller never passes the text in, so the field always starts empty and the parent learns the
 * value only through onValueChange.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AuthTextField(
    modifier: Modifier = Modifier,
    fieldType: FieldType,
    fieldOptions: FieldOptions,
    onValueChange: (value: String) -> Unit
) {
    // rememberSaveable keeps the typed text across configuration changes, so the field is not
    // wiped when the screen is recreated.
    val value = rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    // Focus is also saved, so the lost-focus check below compares against the state from before
    // recreation.
    val isFocused = rememberSaveable { mutableStateOf(false) }
    val fieldModifier = modifier
        .fillMaxWidth()
        .onFocusChanged { focusState ->
            if (isFocused.value && !focusState.isFocused) {
                fieldOptions.onNext()
            }
            // The flag is updated after the comparison, so the check above still sees the previous
            // focus state.
            isFocused.value = focusState.isFocused
        }
        .autofill(
            autofillTypes = fieldOptions.autofillTypes,
            onFill = remember(value, onValueChange) {
                { newValue ->
                    value.value = newValue
                    // Autofilled text takes the same route as typed text, so the parent sees both
                    // kinds of change alike.
                    onValueChange(newValue)
                }
            }
        )
    // imeAction depends on isLastField: the last field shows Go and clears focus before onGo, and
    // the others show Next and move focus down before onNext.
    BasicTextField(
        value = value.value,
        onValueChange = remember(value, onValueChange) {
            { newValue ->
                value.value = newValue
                // The remember keys make this lambda reuse itself across recompositions unless the
                // state holder or the parent's callback changes.
                onValueChange(newValue)
            }
        },
        modifier = fieldModifier,
        enabled = fieldOptions.enabled,
        readOnly = false,
        textStyle = bellevelSubtitleRegular.copy(color = white),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = fieldType.keyboardType,
            imeAction = if (fieldOptions.isLastField) ImeAction.Go else ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onGo = {
                focusManager.clearFocus()
                fieldOptions.onGo()
            },
            onNext = {
                focusManager.moveFocus(FocusDirection.Down)
                fieldOptions.onNext()
            }
        ),
        singleLine = true,
        visualTransformation = fieldType.visualTransformation,
        cursorBrush = SolidColor(white.copy(alpha = 0.8f)),
        decorationBox = { innerTextField ->
            AuthTextFieldDecorationBox(
                innerTextField = innerTextField,
                textFieldValue = value.value,
                type = fieldType,
                options = fieldOptions,
                onClear = remember(value, onValueChange) {
                    {
                        // Clearing resets the local text and reports an empty string to the
                        // parent, just as if the user had deleted every character.
                        value.value = ""
                        onValueChange("")
                    }
                }
            )
        }
    )
}

/**
 * Stacks the title above a row with the input and its icons, with a divider below. The icons and
 * the divider colour depend only on whether textFieldValue is empty.
 */
@Composable
private fun AuthTextFieldDecorationBox(
    innerTextField: @Composable () -> Unit,
    textFieldValue: String,
    type: FieldType,
    options: FieldOptions,
    onClear: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(options.title),
            color = greyE7,
            style = MaterialTheme.typography.bodyLarge
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The input sits in a weight(1f) box, so it takes all the row width the icons
                // leave.
                innerTextField()
            }
            // The icons appear only while there is text, so an empty field shows no clear or eye
            // button.
            if (textFieldValue.isNotEmpty()) {
                TextFieldIcons(
                    type = type,
                    options = options,
                    onClear = onClear
                )
            }
            // This branch leaves composition once text is typed and re-enters when the field
            // becomes empty again. Each time it re-enters, LaunchedEffect(Unit) runs once. For
            // example, typing "abc", showing it and then clearing it resets visibility to hidden.
            // The branch also runs once on first composition, because the field starts empty.
            if (type is FieldType.Password && textFieldValue.isEmpty()) {
                LaunchedEffect(Unit) {
                    type.onSetPasswordVisible(false)
                }
            }
        }

        // The divider is solid white while the field has text and half-transparent white while it
        // is empty.
        Divider(
            color = if (textFieldValue.isNotEmpty()) white
            else white.copy(alpha = 0.5f)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TextFieldIcons(
    modifier: Modifier = Modifier,
    type: FieldType,
    options: FieldOptions,
    onClear: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turning off minimum touch-target enforcement lets the two 36dp buttons keep their size
        // instead of being padded larger.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            if (type is FieldType.Password) {
                IconButton(
                    onClick = { type.onSetPasswordVisible(!type.isPasswordVisible) },
                    modifier = Modifier.size(36.dp),
                    enabled = options.enabled
                ) {
                    // The icon shows the hide eye while the password is visible and the show eye
                    // while it is hidden.
                    Image(
                        painter = painterResource(
                            id = if (type.isPasswordVisible) R.drawable.ic_hide_eye
                            else R.drawable.ic_show_eye
                        ),
                        contentDescription = stringResource(id = R.string.action_show_password)
                    )
                }
            }
            // The clear button is present for every field type and is disabled along with the
            // field.
            IconButton(
                onClick = onClear,
                modifier = Modifier.size(36.dp),
                enabled = options.enabled
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Makes the modified element an autofill target for the given autofill types. Filled values are
 * delivered through onFill.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: ((String) -> Unit)
): Modifier = composed {
    val autofill = LocalAutofill.current
    // A new node is built only when the types or the callback change. AuthTextField remembers
    // onFill, so the node stays stable across normal recompositions.
    val autofillNode = remember(autofillTypes, onFill) {
        AutofillNode(autofillTypes = autofillTypes, onFill = onFill)
    }
    val autofillTree = LocalAutofillTree.current
    // The node is added to the tree on entry. It is removed by id on disposal or before a
    // replacement node is added, so stale nodes do not stay registered.
    DisposableEffect(autofillTree, autofillNode) {
        autofillTree += autofillNode
        onDispose { autofillTree.children.remove(autofillNode.id) }
    }

    this
        .onGloballyPositioned {
            // The node's bounds are refreshed on every placement, so the autofill service knows
            // where in the window the field is.
            autofillNode.boundingBox = it.boundsInWindow()
        }
        .onFocusChanged { focusState ->
            autofill?.run {
                if (focusState.isFocused) {
                    // Autofill is requested while the field is focused and cancelled when focus
                    // leaves it.
                    requestAutofillForNode(autofillNode)
                } else {
                    cancelAutofillForNode(autofillNode)
                }
            }
        }
}

@OptIn(ExperimentalComposeUiApi::class)
@Preview
@Composable
private fun PreviewAuthTextField() {
    // Shows an email field followed by a password field marked as the last field, so the second
    // one offers Go instead of Next.
    BellevelTheme {
        var emailValue by remember { mutableStateOf("") }
        var passwordVisible by remember { mutableStateOf(false) }
        Column {
            AuthTextField(
                modifier = Modifier.padding(16.dp),
                fieldType = FieldType.Email,
                fieldOptions = FieldOptions(
                    enabled = true,
                    isLastField = false,
                    title = R.string.auth_email_label
                ),
                onValueChange = { emailValue = it }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Password visibility is lifted into preview state and passed back on each
            // recomposition. That is what lets the eye button actually toggle the visual
            // transformation.
            AuthTextField(
                modifier = Modifier.padding(16.dp),
                fieldType = FieldType.Password(
                    isPasswordVisible = passwordVisible,
                    onSetPasswordVisible = { visible -> passwordVisible = visible }
                ),
                fieldOptions = FieldOptions(
                    enabled = true,
                    isLastField = true,
                    title = R.string.auth_password_label
                ),
                onValueChange = {}
            )
        }
    }
}
