package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * What an AuthTextField holds: the keyboard it asks for and how its text is shown. A password's
 * visibility lives with the caller, which is asked to flip it through onSetPasswordVisible.
 */
sealed class FieldType(
    val keyboardType: KeyboardType,
    val visualTransformation: VisualTransformation,
) {
    object Email : FieldType(KeyboardType.Email, VisualTransformation.None)

    class Password(
        val isPasswordVisible: Boolean,
        val onSetPasswordVisible: (Boolean) -> Unit,
    ) : FieldType(
        KeyboardType.Password,
        if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
    )
}
