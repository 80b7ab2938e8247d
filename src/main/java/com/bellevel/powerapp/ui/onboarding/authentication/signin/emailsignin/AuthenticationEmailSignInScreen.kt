/*
 * Shows the email sign-in screen. The stateful entry point collects the view model's state, keeps
 * password visibility locally and hands both to a stateless content composable. That composable
 * draws the title, form, submit button, forgotten-password link and an error dialog. Edits and
 * taps go back to the view model through method references, and the resulting state decides which
 * controls are enabled, whether loading shows and whether the dialog appears. Two previews render
 * the content with fixed Typing and ValidInput states.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.SignInForm
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthKeyboardButton
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.UnderlinedTextButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The model defaults to the instance that viewModel() scopes to the current owner, so a caller can
 * omit it or pass its own.
 */
@Composable
fun AuthenticationEmailSignInScreen(
    model: AuthenticationEmailSignInViewModel = viewModel(),
    onForgottenPasswordClick: () -> Unit,
    presentVerification: () -> Unit
) {
    // collectAsState starts from the StateFlow's current value and recomposes the screen on each
    // later emission.
    val state by model.state.collectAsState()
    // rememberSaveable keeps the visibility flag across configuration changes; only this screen
    // and the submit lambda below change it, not the view model.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }

    // The effect leaves composition as soon as the state changes to something else, so if the
    // state later becomes UnauthorisedUser again, presentVerification runs again.
    if (state is AuthenticationEmailSignInViewModel.State.UnauthorisedUser) {
        // This runs once when the state becomes UnauthorisedUser, not again on each
        // recomposition while the state stays UnauthorisedUser.
        LaunchedEffect(Unit) {
            presentVerification()
        }
    }

    // Submitting resets visibility to hidden before calling model.onSubmit; the same lambda serves
    // both the keyboard button and the form's own submit action.
    AuthEmailSignInScreenContent(
        state = state,
        isPasswordVisible = isPasswordVisible,
        onValidateEmail = model::onValidateEmail,
        onEmailValueChange = model::updateEmail,
        onPasswordValueChange = model::updatePassword,
        onPasswordVisibilityChange = { isPasswordVisible = it },
        onSubmit = {
            isPasswordVisible = false
            model.onSubmit()
        },
        onForgottenPasswordClick = onForgottenPasswordClick,
        onCloseErrorDialog = model::onCloseErrorDialog
    )
}

/**
 * Stateless, so the previews can drive it with fixed states and no-op callbacks.
 */
@Composable
internal fun AuthEmailSignInScreenContent(
    state: AuthenticationEmailSignInViewModel.State,
    isPasswordVisible: Boolean,
    onValidateEmail: () -> Unit,
    onEmailValueChange: (String) -> Unit,
    onPasswordValueChange: (String) -> Unit,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onForgottenPasswordClick: () -> Unit,
    onCloseErrorDialog: () -> Unit
) {
    // Drives the button's loading display and disables the forgotten-password link; SignInForm
    // gets the same check written out again.
    val isLoading = state is AuthenticationEmailSignInViewModel.State.Loading

    AuthContentBox {
        // The dialog stays up for as long as the state is Failure; both dismiss and confirm call
        // onCloseErrorDialog, so it closes only when the view model moves to another state. Title
        // and message are string resource ids.
        if (state is AuthenticationEmailSignInViewModel.State.Failure) {
            BellevelAlertDialog(
                onDismiss = onCloseErrorDialog,
                onConfirm = onCloseErrorDialog,
                confirmTextId = R.string.action_ok,
                content = {
                    BellevelDialogText(
                        titleId = state.title,
                        descriptionId = state.message
                    )
                }
            )
        }

        // Enabled only in ValidInput, so a state such as Typing or Loading disables it.
        AuthKeyboardButton(
            buttonId = R.string.sign_in_title,
            enabled = state is AuthenticationEmailSignInViewModel.State.ValidInput,
            isLoading = isLoading,
            onClick = onSubmit
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp)

            ) {
                // The title is uppercased at runtime, and Kotlin's uppercase() uses the root
                // locale, not the device locale.
                Text(
                    text = stringResource(R.string.sign_in_title_long).uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = white,
                    style = bellevelHeadlineVerySmall
                )

                // The visibility lambda only forwards each value to onPasswordVisibilityChange.
                SignInForm(
                    isLoading = state is AuthenticationEmailSignInViewModel.State.Loading,
                    isPasswordVisible = isPasswordVisible,
                    onValidateEmail = onValidateEmail,
                    onEmailValueChange = onEmailValueChange,
                    onPasswordValueChange = onPasswordValueChange,
                    onPasswordVisibilityChange = { onPasswordVisibilityChange(it) },
                    onSubmit = onSubmit
                )

                // Disabled while loading, so the user cannot leave for password recovery
                // mid-request.
                UnderlinedTextButton(
                    textUnderlined = R.string.sign_in_forgotten_password,
                    enabled = !isLoading,
                    onClick = onForgottenPasswordClick
                )
            }
        }
    }
}

/**
 * The fixed state is wrapped in a MutableStateFlow and collected, giving the same kind of read as
 * the real screen; here it shows the Typing case with submit disabled.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewAuthenticationEmailSignInScreenContentTyping() {
    BellevelTheme {
        AuthEmailSignInScreenContent(
            state = MutableStateFlow<AuthenticationEmailSignInViewModel.State>(
                AuthenticationEmailSignInViewModel.State.Typing
            ).collectAsState().value,
            isPasswordVisible = false,
            onValidateEmail = { },
            onEmailValueChange = { },
            onPasswordValueChange = { },
            onPasswordVisibilityChange = { },
            onSubmit = { },
            onForgottenPasswordClick = { },
            onCloseErrorDialog = { }
        )
    }
}

/**
 * Same setup with ValidInput, showing the submit button enabled.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewAuthenticationEmailSignInScreenContentValid() {
    BellevelTheme {
        AuthEmailSignInScreenContent(
            state = MutableStateFlow<AuthenticationEmailSignInViewModel.State>(
                AuthenticationEmailSignInViewModel.State.ValidInput
            ).collectAsState().value,
            isPasswordVisible = false,
            onValidateEmail = { },
            onEmailValueChange = { },
            onPasswordValueChange = { },
            onPasswordVisibilityChange = { },
            onSubmit = { },
            onForgottenPasswordClick = { },
            onCloseErrorDialog = { }
        )
    }
}
