/*
 * Renders a scrollable sign-in form with an email field and a password field, both disabled while
 * isLoading is true, and focuses the email field on first composition. It holds no field state:
 * values, visibility toggles and keyboard actions go straight to the caller's callbacks, with
 * onNext on email running onValidateEmail and onGo on password running onSubmit.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import kotlinx.coroutines.delay
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignInForm(
    isLoading: Boolean,
    isPasswordVisible: Boolean,
    onValidateEmail: () -> Unit,
    onEmailValueChange: (String) -> Unit,
    onPasswordValueChange: (String) -> Unit,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onSubmit: () -> Unit
) {
    val scrollState = rememberScrollState()
    // remember keeps one FocusRequester across recompositions, and it must be the one attached to
    // the email field for requestFocus to reach it.
    val emailRequester = remember { FocusRequester() }

    // The key is the remembered requester, so focus is requested once per entry into composition,
    // not on every recomposition.
    LaunchedEffect(emailRequester) {
        emailRequester.requestFocus()
        delay(100)
    }

    Column(
        modifier = Modifier
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AuthTextField(
            modifier = Modifier.focusRequester(emailRequester),
            fieldType = FieldType.Email,
            fieldOptions = FieldOptions(
                title = R.string.email_address,
                enabled = !isLoading,
                autofillTypes = listOf(AutofillType.Username),
                onNext = onValidateEmail
            ),
            onValueChange = onEmailValueChange
        )

        // Visibility comes only from isPasswordVisible, so toggling has no effect until the caller
        // recomposes with a new value.
        AuthTextField(
            fieldType = FieldType.Password(isPasswordVisible, { onPasswordVisibilityChange(it) }),
            fieldOptions = FieldOptions(
                title = R.string.password,
                enabled = !isLoading,
                isLastField = true,
                autofillTypes = listOf(AutofillType.Password),
                onGo = onSubmit
            ),
            onValueChange = onPasswordValueChange
        )
    }
}
