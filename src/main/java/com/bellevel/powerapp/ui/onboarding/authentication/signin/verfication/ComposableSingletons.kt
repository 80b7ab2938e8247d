/*
 * Holds four ready-made composable lambdas that each draw AuthVerificationScreenContent for
 * entering a password-reset code, and they differ only in the verification State they pass. Each
 * one resolves the same long title and the same description, formatted with a fixed email address.
 * Each also uses the reset-code hint and wires every callback to an empty lambda, so taps and
 * typing change nothing. The lambdas are vals on an object, so each is built once and shared by
 * every caller.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.AuthVerificationScreenContent

/**
 * Silences the property-naming inspection, which would flag the backtick-quoted names containing
 * '$' and '-'.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$AuthenticationSignInVerificationScreenKt` {
    /**
     * Shows the Idle state, and the email string is passed as the format argument of the
     * description resource.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.Idle,
            title = stringResource(id = R.string.reset_my_password_title_long),
            description = stringResource(
                id = R.string.reset_my_password_weve_sent_a_code,
                "example@example.com"
            ),
            verificationCodeTextFieldHint = R.string.reset_my_password_enter_password_reset_code,
            onValueChange = {},
            onEdited = {},
            onSubmitClicked = {},
            onRequestNewCodeClicked = {},
        )
    }

    /**
     * Shows the CodeRequested state and is otherwise identical to lambda-1, so an edit to the
     * title, hint or callbacks has to be repeated in all four lambdas.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.CodeRequested,
            title = stringResource(id = R.string.reset_my_password_title_long),
            description = stringResource(
                id = R.string.reset_my_password_weve_sent_a_code,
                "example@example.com"
            ),
            verificationCodeTextFieldHint = R.string.reset_my_password_enter_password_reset_code,
            onValueChange = {},
            onEdited = {},
            onSubmitClicked = {},
            onRequestNewCodeClicked = {},
        )
    }

    /**
     * Shows the Loading state and keeps the same text, so only how the content reacts to the state
     * differs.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.Loading,
            title = stringResource(id = R.string.reset_my_password_title_long),
            description = stringResource(
                id = R.string.reset_my_password_weve_sent_a_code,
                "example@example.com"
            ),
            verificationCodeTextFieldHint = R.string.reset_my_password_enter_password_reset_code,
            onValueChange = {},
            onEdited = {},
            onSubmitClicked = {},
            onRequestNewCodeClicked = {},
        )
    }

    /**
     * Shows the InvalidInput state, and with all callbacks empty, submitting or requesting a new
     * code triggers nothing from here.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        AuthVerificationScreenContent(
            state = AuthenticationAbstractVerificationViewModel.State.InvalidInput,
            title = stringResource(id = R.string.reset_my_password_title_long),
            description = stringResource(
                id = R.string.reset_my_password_weve_sent_a_code,
                "example@example.com"
            ),
            verificationCodeTextFieldHint = R.string.reset_my_password_enter_password_reset_code,
            onValueChange = {},
            onEdited = {},
            onSubmitClicked = {},
            onRequestNewCodeClicked = {},
        )
    }

}
