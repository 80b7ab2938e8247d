package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin

import androidx.compose.runtime.Composable

// Screen content in the typing state, with no-op callbacks
internal val typingScreenContent: @Composable () -> Unit = {
    AuthEmailSignInScreenContent(
        AuthenticationEmailSignInViewModel.State.Typing,
        false,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}

// Screen content in the valid-input state, with no-op callbacks
internal val validInputScreenContent: @Composable () -> Unit = {
    AuthEmailSignInScreenContent(
        AuthenticationEmailSignInViewModel.State.ValidInput,
        true,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
