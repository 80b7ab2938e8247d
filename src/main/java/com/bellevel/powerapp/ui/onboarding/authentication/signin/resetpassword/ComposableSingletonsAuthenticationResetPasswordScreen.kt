/*
 * Holds three fixed composable lambdas, each rendering AuthResetPasswordScreenContent with a
 * preset view state and awaiting flag and with every callback a no-op. This lets the screen be
 * drawn in its invalid-input, failure and awaiting-response states without a view model.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.ValidationIssues

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AuthenticationResetPasswordScreenKt` {

    /**
     * Passes every ValidationIssues entry as invalid, so one rendering covers all the issues at
     * once.
     */
    internal val lambda_1: @Composable () -> Unit = {
        AuthResetPasswordScreenContent(
            viewState = AuthenticationResetPasswordViewModel.State.InvalidInput(
                invalidValues = ValidationIssues.values().toList(),
            ),
            awaitingResponse = false,
            onEmailValueChanged = {},
            onResetPasswordClick = {},
            onBackPressed = {},
            dismissFailureMessage = {},
        )
    }

    /**
     * Builds the failure state from the internet connectivity error title and body strings.
     */
    internal val lambda_2: @Composable () -> Unit = {
        AuthResetPasswordScreenContent(
            viewState = AuthenticationResetPasswordViewModel.State.Failure(
                titleResId = R.string.authentication_internet_connectivity_error,
                bodyResId = R.string.authentication_internet_connectivity_error_body,
            ),
            awaitingResponse = false,
            onEmailValueChanged = {},
            onResetPasswordClick = {},
            onBackPressed = {},
            dismissFailureMessage = {},
        )
    }

    /**
     * Only this lambda sets awaitingResponse to true, pairing it with ValidInput.
     */
    internal val lambda_3: @Composable () -> Unit = {
        AuthResetPasswordScreenContent(
            viewState = AuthenticationResetPasswordViewModel.State.ValidInput,
            awaitingResponse = true,
            onEmailValueChanged = {},
            onResetPasswordClick = {},
            onBackPressed = {},
            dismissFailureMessage = {},
        )
    }
}
