/*
 * Renders a single new-password entry form for resetting a password, with validation feedback
 * shown beneath it. The caller owns the password text, the visibility flag and the validation
 * issues, and gets typing, visibility toggles and submission back through the callbacks; the form
 * itself only keeps scroll position and focus.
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
import com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword.AuthenticationResetPasswordViewModel
import kotlinx.coroutines.delay
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ResetPasswordForm(
    state: AuthenticationResetPasswordViewModel.State,
    arePasswordsVisible: Boolean = false,
    onPasswordValueChange: (String) -> Unit,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onSubmit: () -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    val newPasswordFocusRequester = remember { FocusRequester() }

    // Keyed on the remembered requester, so focus is requested once when the form enters
    // composition rather than on every recomposition.
    LaunchedEffect(newPasswordFocusRequester) {
        newPasswordFocusRequester.requestFocus()
        delay(100)
    }

    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Marked as the last field, with its go action routed to the caller's submit callback.
        AuthTextField(
            modifier = Modifier
                .focusRequester(newPasswordFocusRequester)
            ,
            fieldType = FieldType.Password(
                arePasswordsVisible,
                remember(onPasswordVisibilityChange) { { onPasswordVisibilityChange(it) } }
            ),
            fieldOptions = FieldOptions(
                title = R.string.new_password,
                isLastField = true,
                onGo = onSubmit,
                autofillTypes = listOf(AutofillType.NewPassword)
            ),
            onValueChange = onPasswordValueChange
        )

        // Lists the issues held in the caller's state, so this part updates only when that state
        // changes.
        PasswordValidation(state.validationIssues)
    }
}
