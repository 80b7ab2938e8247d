package com.bellevel.powerapp.ui.onboarding.authentication.selection

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.OverlaySpinner

/**
 * Covers the screen with a spinner while a social sign-in is under way.
 */
@Composable
fun SignInLoadingOverlay(authState: AuthSignInState) {
    if (authState is AuthSignInState.Loading) {
        OverlaySpinner()
    }
}
