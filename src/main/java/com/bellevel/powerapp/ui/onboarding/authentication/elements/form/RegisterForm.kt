/*
 * Renders the email-and-password registration form from a view-model state and passes every edit,
 * visibility toggle and submit back to the caller's callbacks. The form keeps no input state of
 * its own. While the state is Loading, both fields are disabled. Validation feedback is driven
 * entirely by the state's validationIssues.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.ValidationIssues
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterViewModel
import kotlinx.coroutines.delay
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RegisterForm(
    state: AuthenticationEmailRegisterViewModel.State,
    arePasswordsVisible: Boolean = false,
    onValidateEmail: () -> Unit,
    onEmailValueChange: (String) -> Unit,
    onPasswordValueChange: (String) -> Unit,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    val isLoading = state is AuthenticationEmailRegisterViewModel.State.Loading

    val scrollState = rememberScrollState()
    val requester = remember { FocusRequester() }
    // The key is a remembered FocusRequester, so this effect runs once when the form enters
    // composition, not on every recomposition, putting focus on the email field.
    LaunchedEffect(requester) {
        requester.requestFocus()
        delay(100)
    }

    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The keyboard's Next action calls onValidateEmail, so the email is checked when the user
        // leaves this field.
        AuthTextField(
            modifier = Modifier.focusRequester(requester),
            fieldType = FieldType.Email,
            fieldOptions =
                FieldOptions(
                    title = R.string.email_address,
                    enabled = !isLoading,
                    autofillTypes = listOf(AutofillType.NewUsername),
                    onNext = onValidateEmail,
                ),
            onValueChange = onEmailValueChange,
        )

        // isValid becomes false only when validationIssues contains InvalidEmail; any other issue
        // leaves this validator valid.
        FieldValidator(
            text = R.string.verification_please_enter_a_valid_email,
            isValid = !state.validationIssues.contains(ValidationIssues.InvalidEmail),
        )

        // Visibility is read from arePasswordsVisible and toggles go back through
        // onPasswordVisibilityChange, so the caller holds the shown/hidden state. As the last
        // field, its Go action submits the form.
        AuthTextField(
            fieldType = FieldType.Password(
                isPasswordVisible = arePasswordsVisible,
                onSetPasswordVisible = { onPasswordVisibilityChange(it) },
            ),
            fieldOptions =
                FieldOptions(
                    title = R.string.password,
                    enabled = !isLoading,
                    isLastField = true,
                    autofillTypes = listOf(AutofillType.Password),
                    onGo = onSubmit,
                ),
            onValueChange = onPasswordValueChange,
        )

        // Receives the whole issue set, so every password rule is reported here rather than in
        // this form.
        PasswordValidation(validationIssues = state.validationIssues)
    }
}
