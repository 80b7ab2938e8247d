/*
 * Shows the code-verification step of registration by feeding a view model's observed state and
 * callbacks into the shared AuthVerificationScreenContent layout. The previews below render the
 * same layout with fixed states and do-nothing callbacks, so no view model is needed.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.AuthVerificationScreenContent
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun AuthenticationRegisterVerificationScreen(
    model: AuthenticationRegisterVerificationViewModel = viewModel(),
    onRequestNewCodeClick: () -> Unit
) {
    // The `by` delegate reads the latest collected value, so each new state emitted by the model
    // recomposes this screen.
    val modelState by model.state.collectAsState()

    // Arguments are positional and must follow AuthVerificationScreenContent's parameter order.
    // The third text is passed as a resource id rather than a resolved string. Requesting a new
    // code goes to the caller, while code updates, closing the error dialog and the timer ending
    // go to the model.
    AuthVerificationScreenContent(
        modelState,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code),
        R.string.verification_enter_code,
        model::updateVerificationCode,
        onRequestNewCodeClick,
        model::onCloseErrorDialog,
        model::onTimerEnd
    )
}

/**
 * Renders the layout with the InvalidInput state.
 */
@Preview
@Composable
private fun PreviewAuthenticationRegisterVerificationScreenTyping() = BellevelTheme {
    AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.InvalidInput,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {}
    )
}

/**
 * Renders the layout with the CodeRequested state.
 */
@Preview
@Composable
private fun PreviewAuthenticationRegisterVerificationScreenCodeRequested() = BellevelTheme {
    AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.CodeRequested,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {}
    )
}

/**
 * Renders the layout with the Loading state.
 */
@Preview
@Composable
private fun PreviewAuthenticationRegisterVerificationScreenLoading() = BellevelTheme {
    AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.Loading,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {}
    )
}

/**
 * Renders the layout with the InvalidInput state, the same input as the first preview.
 */
@Preview
@Composable
private fun PreviewAuthenticationRegisterVerificationScreenContentInvalid() = BellevelTheme {
    AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.InvalidInput,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {}
    )
}
