/*
 * Renders a text field that shows a hint while empty and rejects edits longer than a maximum
 * length. HintEditText checks each proposed value with validateMaxLength before passing it to
 * onTextChange. The caller owns the state, so the field only shows what the caller hands back as
 * value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.theme.grey43

@Composable
fun HintEditText(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    hint: String,
    hintColor: Color = grey43,
    singleLine: Boolean = true,
    onTextChange: (TextFieldValue) -> Unit,
    maxLength: Int = -1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {

    // Typed text takes the surrounding content color, and the cursor takes the theme's primary
    // color.
    val style = MaterialTheme.typography.bodyMedium.copy(color = LocalContentColor.current)
    val brush = SolidColor(MaterialTheme.colorScheme.primary)

    // Keyed on maxLength and onTextChange, so a stale lambda never checks an old limit or calls an
    // old callback.
    val onValueChange = remember(maxLength, onTextChange) {
        { newValue: TextFieldValue ->
            if (validateMaxLength(maxLength, newValue.text)) {
                // A too-long edit is dropped, not truncated: with maxLength 5, pasting "abcdef"
                // leaves the previous text in place.
                onTextChange(newValue)
            }
            Unit
        }
    }

    BasicTextField(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        cursorBrush = brush,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.TopStart) {
                // Tests the caller's value, so the hint comes back as soon as the caller clears
                // the text.
                if (value.text.isEmpty()) {
                    Text(
                        text = hint,
                        style = MaterialTheme.typography.bodyMedium.copy(color = hintColor),
                    )
                }
                // Drawn after the hint in the same Box, so typed text and cursor sit over the hint
                // at the top-left.
                innerTextField()
            }
        },
    )
}

// A negative maxLength means there is no length limit.
private fun validateMaxLength(maxLength: Int, text: String): Boolean {
    // The limit is inclusive: 5 characters pass with maxLength 5, and maxLength 0 admits only
    // empty text.
    return maxLength < 0 || text.length <= maxLength
}
