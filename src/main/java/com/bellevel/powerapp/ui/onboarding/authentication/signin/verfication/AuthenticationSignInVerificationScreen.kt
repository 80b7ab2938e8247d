/*
 * Shows the screen where the user enters a password-reset code and connects its view model's state
 * and callbacks to the shared AuthVerificationScreenContent. The view model's state flow decides
 * what the content displays. Code edits, error-dialog dismissal and timer expiry are sent back to
 * the view model. Requesting a new code and final success are passed up to the caller through the
 * two lambdas. Four light/dark previews render the content with fixed states and a sample email,
 * so each look can be checked without a view model.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.AuthVerificationScreenContent
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Navigation stays with the caller: onPasswordChanged fires once the view model reports Success,
 * and onRequestNewCodeClick is handed straight to the content without touching the view model
 * here.
 */
@Composable
fun AuthenticationSignInVerificationScreen(
    viewModel: AuthenticationSignInVerificationViewModel = viewModel(),
    onRequestNewCodeClick: () -> Unit,
    onPasswordChanged: () -> Unit
) {
    // Collecting the flow as Compose state makes each new value recompose this function, which
    // re-evaluates the Success check below.
    val state by viewModel.state.collectAsState()

    // This runs once when the state becomes Success, not again on each recomposition while the
    // state stays Success.
    if (state is AuthenticationAbstractVerificationViewModel.State.Success) {
        // The effect lives inside the if branch, so if state leaves Success and later returns to
        // it, the branch re-enters composition and the callback runs again.
        LaunchedEffect(Unit) {
            onPasswordChanged.invoke()
        }
    }

    // Title and field label come from reset-password strings, and the description inserts the view
    // model's stored email into its placeholder. The method references let the content update the
    // code, close the error dialog and report timer end without holding the view model itself.
    AuthVerificationScreenContent(
        state = state,
        title = stringResource(R.string.reset_my_password_title_long),
        description = stringResource(
            R.string.reset_my_password_weve_sent_a_code,
            viewModel.userCredentials.email
        ),
        verificationCodeTitleId = R.string.reset_my_password_enter_password_reset_code,
        onVerificationCodeValueChange = viewModel::updateVerificationCode,
        onRequestNewCodeClick = onRequestNewCodeClick,
        onCloseErrorDialog = viewModel::onCloseErrorDialog,
        onTimerEnd = viewModel::onTimerEnd
    )
}

/**
 * Previews use empty lambdas and a fixed email, so they show layout only, with no view model or
 * flow behind them; this one fixes the state at InvalidInput.
 */
@PreviewLightDark
@Composable
private fun PreviewAuthenticationSignInVerificationScreenTyping() {
    BellevelTheme {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.InvalidInput,
            title = stringResource(R.string.reset_my_password_title_long),
            description = stringResource(
                R.string.reset_my_password_weve_sent_a_code,
                "sample@gmail.com"
            ),
            verificationCodeTitleId = R.string.reset_my_password_enter_password_reset_code,
            onVerificationCodeValueChange = {},
            onRequestNewCodeClick = {},
            onCloseErrorDialog = {},
            onTimerEnd = {},
        )
    }
}

/**
 * Renders the content in the CodeRequested state, after a code has been sent.
 */
@PreviewLightDark
@Composable
private fun PreviewAuthenticationSignInVerificationScreenCodeRequested() {
    BellevelTheme {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.CodeRequested,
            title = stringResource(R.string.reset_my_password_title_long),
            description = stringResource(
                R.string.reset_my_password_weve_sent_a_code,
                "sample@gmail.com"
            ),
            verificationCodeTitleId = R.string.reset_my_password_enter_password_reset_code,
            onVerificationCodeValueChange = {},
            onRequestNewCodeClick = {},
            onCloseErrorDialog = {},
            onTimerEnd = {},
        )
    }
}

/**
 * Renders the content in the Loading state while a request is pending.
 */
@PreviewLightDark
@Composable
private fun PreviewAuthenticationSignInVerificationScreenLoading() {
    BellevelTheme {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.Loading,
            title = stringResource(R.string.reset_my_password_title_long),
            description = stringResource(
                R.string.reset_my_password_weve_sent_a_code,
                "sample@gmail.com"
            ),
            verificationCodeTitleId = R.string.reset_my_password_enter_password_reset_code,
            onVerificationCodeValueChange = {},
            onRequestNewCodeClick = {},
            onCloseErrorDialog = {},
            onTimerEnd = {},
        )
    }
}

/**
 * Renders the same InvalidInput state as the typing preview above.
 */
@PreviewLightDark
@Composable
private fun PreviewAuthenticationSignInVerificationScreenContentInvalid() {
    BellevelTheme {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.InvalidInput,
            title = stringResource(R.string.reset_my_password_title_long),
            description = stringResource(
                R.string.reset_my_password_weve_sent_a_code,
                "sample@gmail.com"
            ),
            verificationCodeTitleId = R.string.reset_my_password_enter_password_reset_code,
            onVerificationCodeValueChange = {},
            onRequestNewCodeClick = {},
            onCloseErrorDialog = {},
            onTimerEnd = {},
        )
    }
}
