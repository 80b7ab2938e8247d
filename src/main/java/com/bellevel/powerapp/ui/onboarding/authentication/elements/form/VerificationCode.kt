/*
 * Renders a verification-code entry: a title, a row of digit cells drawn over one text field, and
 * an error line when the code is flagged invalid. VerificationCode passes its loading flag to
 * PinInput as the enabled state and forwards each accepted edit to its caller. PinInput keeps the
 * digits in its own saved state, keeps only digits, and draws one OtpCell per position. The cell
 * whose index equals the current length is highlighted as the next one to fill. The parent learns
 * the code only through the callback and has no way to set or clear it.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium

import kotlinx.coroutines.delay

/**
 * Holds no code state of its own. isInvalid only adds the red message below the cells and leaves
 * the digits already held by PinInput untouched.
 */
@Composable
fun VerificationCode(
    @StringRes titleId: Int,
    isInvalid: Boolean,
    isLoading: Boolean,
    onVerificationCodeValueChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = titleId),
            color = greyE7,
            style = MaterialTheme.typography.bodyLarge,
        )
        // While isLoading is true the field is disabled, so no edits reach the callback until
        // loading ends.
        PinInput(
            enabled = !isLoading,
            onValueChange = onVerificationCodeValueChange,
        )

        if (isInvalid) {
            Text(
                text = stringResource(R.string.verification_please_enter_a_valid_code),
                color = red,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * numberOfDigits sets both the maximum accepted length and the number of cells drawn.
 */
@Composable
fun PinInput(
    modifier: Modifier = Modifier,
    numberOfDigits: Int = 6, // Default number of digits set to 6
    enabled: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // Being saveable, the typed digits survive recreation such as a rotation.
    var value by rememberSaveable { mutableStateOf("") } // Manage PIN state local to this composable
    val focusRequester = remember { FocusRequester() }
    // The key is a remembered requester that never changes, so focus is requested only once, on
    // first composition. The field therefore takes input without a tap.
    LaunchedEffect(key1 = focusRequester) {
        focusRequester.requestFocus()

        // Wait for 100ms
        delay(100)
    }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // All non-digits are dropped, so "1-2a" becomes "12". An edit longer than
    // numberOfDigits is rejected whole, and the previous value stays.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            val newValueDigitsOnly = newValue.filter { it.isDigit() }
            if (newValueDigitsOnly.length <= numberOfDigits) {
                // The callback fires only for accepted edits and always gets the filtered string,
                // so the caller never sees non-digits or an over-long value.
                value = newValueDigitsOnly
                onValueChange(newValueDigitsOnly)
            }
            if (newValueDigitsOnly.length >= numberOfDigits) {
                // This check also runs when the edit was rejected. With 6 digits, typing a seventh
                // keeps the value at six and hides the keyboard again.
                keyboardController?.hide()
            }
        },
        modifier = Modifier.focusRequester(focusRequester),
        enabled = enabled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        keyboardActions = KeyboardActions(
            onNext = {
                focusManager.moveFocus(FocusDirection.Right)
            }
        ),
        singleLine = true,
        cursorBrush = SolidColor(white),
        decorationBox = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // Each cell reads its digit by position. With value "12" and 6 digits, cells 0 and
                // 1 show 1 and 2, cell 2 is selected, and cells 3 to 5 are blank. Once all six are
                // filled, no index equals value.length, so no cell is highlighted.
                repeat(numberOfDigits) { index ->
                    val digit = value.getOrNull(index)
                    OtpCell(
                        digit?.toString() ?: "",
                        isSelected = value.length == index
                    )
                }
            }
        }
    )
}

/**
 * A selected cell gets the darker fill plus a 1 dp border. Other cells use the light fill with no
 * border.
 */
@Composable
private fun OtpCell(value: String, isSelected: Boolean = false) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(
                    color = if (isSelected) greyDark else greyLight,
                )
                .selectedBorder(width = 1.dp, color = greyE7, isSelected = isSelected),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = value,
                modifier = Modifier.align(Alignment.Center),
                color = white,
                style = bellevelSubtitleMedium,
            )
        }
    }
}

/**
 * When the cell is not selected, the receiver comes back unchanged, so no border modifier is added
 * at all.
 */
private fun Modifier.selectedBorder(
    width: Dp,
    color: Color,
    isSelected: Boolean
) = if (isSelected) {
    this.border(width = width, color = color)
} else this

@Composable
@Preview
private fun PreviewVerificationCodeValid() {
    BellevelTheme {
    }
}

@Composable
@Preview
private fun PreviewVerificationCodeInvalid() {
    BellevelTheme {
    }
}
