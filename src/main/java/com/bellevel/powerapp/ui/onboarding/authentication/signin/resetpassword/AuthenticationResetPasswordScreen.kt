/*
 * Shows the password reset screen by collecting the view model's state and passing it, with
 * saveable local UI flags, to a stateless content composable. Text edits, visibility toggles,
 * dialog closes and submits go back out as callbacks to the view model or to local state. When the
 * state turns into Success, an effect calls onCodeSent once per entry, guarded by a flag that
 * survives recreation. The content enables the send button only for valid input and shows an error
 * dialog on failure. Three previews draw the content in the valid, invalid and failure states.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.ResetPasswordForm
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthKeyboardButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall

/**
 * Stateful entry point that wires the view model to the content; the caller decides what happens
 * after a code is sent by passing onCodeSent.
 */
@Composable
fun AuthenticationResetPasswordScreen(model: AuthenticationResetPasswordViewModel = viewModel(), onCodeSent: () -> Unit) {
    val state = model.state.collectAsState()
    // Shared by both password fields in the form, so a single toggle shows or hides them together.
    var arePasswordsVisible by rememberSaveable { mutableStateOf(false) }
    // Kept saveable because the state can still be Success after the activity is recreated; a
    // plain remembered flag would reset and call onCodeSent a second time.
    var isCodeSentHandled by rememberSaveable { mutableStateOf(false) }

    // This call runs in an effect keyed on the state, and fires once for each move into Success.
    LaunchedEffect(state.value) {
        if (state.value is AuthenticationResetPasswordViewModel.State.Success) {
            if (!isCodeSentHandled) {
                isCodeSentHandled = true
                onCodeSent()
            }
        } else {
            // Clearing the flag on any state other than Success lets a later Success trigger
            // onCodeSent again.
            isCodeSentHandled = false
        }
    }

    // The onSubmit lambda hides the passwords before model.onSubmit runs, so they are masked while
    // the request is in flight.
    AuthResetPasswordScreenContent(
        state = state.value,
        arePasswordsVisible = arePasswordsVisible,
        onPasswordValueChange = model::updatePassword,
        onPasswordVisibilityChange = { arePasswordsVisible = it },
        onCloseErrorDialog = model::onCloseErrorDialog,
        onSubmit = {
            arePasswordsVisible = false
            model.onSubmit()
        }
    )
}

/**
 * Stateless, so the previews can drive it with fixed states and empty callbacks.
 */
@Composable
private fun AuthResetPasswordScreenContent(
    state: AuthenticationResetPasswordViewModel.State,
    arePasswordsVisible: Boolean,
    onPasswordValueChange: (String) -> Unit,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onCloseErrorDialog: () -> Unit,
    onSubmit: () -> Unit
) {
    AuthContentBox {
        // Enabled only for ValidInput, so InvalidInput, Failure, Success and any other state turn
        // the button off.
        AuthKeyboardButton(
            buttonId = R.string.send_reset_code,
            enabled = state is AuthenticationResetPasswordViewModel.State.ValidInput,
            onClick = onSubmit
        ) {
            // Drawn only while the state is Failure; confirm and dismiss both call
            // onCloseErrorDialog, so closing the dialog depends on the view model leaving Failure.
            if (state is AuthenticationResetPasswordViewModel.State.Failure) {
                BellevelAlertDialog(
                    onDismiss = onCloseErrorDialog,
                    onConfirm = onCloseErrorDialog,
                    confirmTextId = R.string.action_ok,
                    dismissTextId = null,
                ) { BellevelDialogText(state.title, state.message) }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is upper-cased at runtime from the string resource, so translations
                // need no upper-case copy of their own.
                Text(
                    text = stringResource(R.string.reset_my_password_title_long).uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    style = bellevelHeadlineVerySmall,
                    color = white,
                )

                // Gets the same onSubmit as the button, so a submit from inside the form also
                // hides the passwords first.
                ResetPasswordForm(
                    state,
                    arePasswordsVisible,
                    onPasswordValueChange,
                    onPasswordVisibilityChange,
                    onSubmit
                )
            }
        }
    }
}

/**
 * Black background with ValidInput, so the send button is drawn enabled.
 */
@Preview(
    name = "Reset Password Screen - Default",
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
private fun PreviewAuthenticationEmailRegisterScreenContentValid() {
    BellevelTheme {
        AuthResetPasswordScreenContent(
            state = AuthenticationResetPasswordViewModel.State.ValidInput,
            arePasswordsVisible = false,
            onCloseErrorDialog = { },
            onSubmit = { },
            onPasswordValueChange = { },
            onPasswordVisibilityChange = { }
        )
    }
}

/**
 * An empty issue list shows the invalid state with the button disabled and no listed problems.
 */
@Preview(
    name = "Reset Password Screen - Invalid Input",
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
private fun PreviewAuthenticationEmailRegisterScreenContentInvalid() {
    BellevelTheme {
        AuthResetPasswordScreenContent(
            state = AuthenticationResetPasswordViewModel.State.InvalidInput(
                validationIssues = listOf(),
            ),
            arePasswordsVisible = false,
            onCloseErrorDialog = { },
            onSubmit = { },
            onPasswordValueChange = { },
            onPasswordVisibilityChange = { }
        )
    }
}

/**
 * Failure with real string resources, so the preview shows the error dialog over the form.
 */
@Preview(
    name = "Reset Password Screen - No Email",
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
private fun PreviewAuthenticationEmailRegisterScreenContentNoInternet() {
    BellevelTheme {
        AuthResetPasswordScreenContent(
            state = AuthenticationResetPasswordViewModel.State.Failure(
                title = R.string.password_reset_failed,
                message = R.string.password_reset_failure_hint
            ),
            arePasswordsVisible = false,
            onCloseErrorDialog = { },
            onSubmit = { },
            onPasswordValueChange = { },
            onPasswordVisibilityChange = { }
        )
    }
}
