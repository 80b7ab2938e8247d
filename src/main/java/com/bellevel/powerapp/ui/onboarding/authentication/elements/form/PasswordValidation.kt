/*
 * Lays out the five password rules of registration as a column of FieldValidator rows, handing
 * each a string resource label and a flag that is true when validationIssues holds no issue of
 * that rule's kind. The list is the only input, and issues other than these five password kinds
 * change no row.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.ValidationIssues
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun PasswordValidation(
    validationIssues: List<ValidationIssues>,
) {
    // Rows sit 8dp apart in a fixed order: lowercase, uppercase, special character, number,
    // length.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // none is true on an empty list, so no issues gives every row true; a duplicated issue
        // still gives false, the same as one.
        FieldValidator(
            text = R.string.register_password_lower_case, validationIssues
                .none { it == ValidationIssues.PasswordDoesNotContainLowercase }
        )
        FieldValidator(
            text = R.string.register_password_upper_case, validationIssues
                .none { it == ValidationIssues.PasswordDoesNotContainUppercase }
        )
        FieldValidator(
            text = R.string.register_password_special_character, validationIssues
                .none { it == ValidationIssues.PasswordDoesNotContainSpecialChar }
        )
        FieldValidator(
            text = R.string.register_password_number,
            validationIssues.none { it == ValidationIssues.PasswordDoesNotContainNumber }
        )
        FieldValidator(
            text = R.string.register_password_at_least_eight_characters,
            validationIssues.none { it == ValidationIssues.PasswordDoesNotContainEightChars }
        )
    }
}

/**
 * Preview with all five issues present, so every row is passed false.
 */
@Preview
@Composable
private fun PreviewPasswordValidationInvalidInput() {
    BellevelTheme {
        PasswordValidation(
            validationIssues = listOf(
                ValidationIssues.PasswordDoesNotContainLowercase,
                ValidationIssues.PasswordDoesNotContainUppercase,
                ValidationIssues.PasswordDoesNotContainSpecialChar,
                ValidationIssues.PasswordDoesNotContainNumber,
                ValidationIssues.PasswordDoesNotContainEightChars,
            )
        )
    }
}

/**
 * Preview with an empty list, so every row is passed true.
 */
@Preview
@Composable
private fun PreviewPasswordValidationValidInput() {
    BellevelTheme {
        PasswordValidation(validationIssues = emptyList())
    }
}
