/*
 * Holds three composable lambdas that each draw AuthForgotPasswordScreenContent from a fixed view
 * model state, so the screen can be rendered for typing, invalid and valid input without a running
 * view model.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword

import androidx.compose.runtime.Composable

// Screen content shown in each input state, with no-op callbacks.
object `ComposableSingletons$AuthenticationForgotPasswordScreenKt` {

    /**
     * Typing state built with the text "email" and null as its second argument.
     */
    internal val lambda_1 = @Composable {
        AuthForgotPasswordScreenContent(
            AuthenticationForgotPasswordViewModel.State.Typing("email", null),
            { },
            { }
        )
    }

    /**
     * InvalidInput is passed as a value with no arguments.
     */
    internal val lambda_2 = @Composable {
        AuthForgotPasswordScreenContent(
            AuthenticationForgotPasswordViewModel.State.InvalidInput,
            { },
            { }
        )
    }

    /**
     * ValidInput carries the same "email" text as the typing case.
     */
    internal val lambda_3 = @Composable {
        AuthForgotPasswordScreenContent(
            AuthenticationForgotPasswordViewModel.State.ValidInput("email"),
            { },
            { }
        )
    }
}
