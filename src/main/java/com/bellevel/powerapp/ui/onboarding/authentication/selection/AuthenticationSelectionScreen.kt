/*
 * Renders the screen where a user picks how to register or sign in. AuthenticationSelectionScreen
 * collects the view model's selection and auth-state flows and passes their current values,
 * together with view-model method references, into AuthSelectionScreenContent. That content
 * function takes everything it shows as parameters, so the previews can drive it with fixed
 * states. It lays out the title, the agreement button, an optional invalid-account message, the
 * social buttons, a switch-screen link and the policy pills, then emits the loading overlay. A
 * Failure auth state adds an error dialog whose buttons both call back into the view model.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.SocialAuthData
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.UnderlinedTextButton
import com.bellevel.powerapp.ui.onboarding.authentication.elements.social.PolicyAgreeButton
import com.bellevel.powerapp.ui.onboarding.authentication.elements.social.PolicyPillButtonRow
import com.bellevel.powerapp.ui.onboarding.authentication.elements.social.SocialButton
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionViewModel.SelectionState
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall

/**
 * Wires the view model into the content. The email, privacy and terms callbacks come from the
 * caller, while agreement, social sign-in, screen switching and error closing go to the view
 * model. collectAsState re-reads both flows, so any new emission recomposes the content with fresh
 * values.
 */
@Composable
fun AuthenticationSelectionScreen(
    viewModel: AuthenticationSelectionViewModel = viewModel(),
    onEmailClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsConditionsClick: () -> Unit,
) = AuthSelectionScreenContent(
    state = viewModel.selectionState.collectAsState().value,
    authState = viewModel.authState.collectAsState().value,
    onAgreeClick = viewModel::onAgreeClick,
    onEmailClick = onEmailClick,
    onFacebookClick = viewModel::onFacebookClick,
    onAppleClick = viewModel::onAppleClick,
    onGoogleClick = viewModel::onGoogleClick,
    onSwitchScreenClick = viewModel::onSwitchScreenClick,
    onPrivacyPolicyClick = onPrivacyPolicyClick,
    onTermsConditionsClick = onTermsConditionsClick,
    onCloseErrorDialog = viewModel::onCloseErrorDialog,
)

/**
 * Draws the screen purely from its parameters, apart from the saveable Google dialog flag. Which
 * texts appear depends on whether state is Register or SignIn.
 */
@Composable
internal fun AuthSelectionScreenContent(
    state: AuthenticationSelectionViewModel.SelectionState,
    authState: AuthSignInState,
    onPrivacyPolicyClick: () -> Unit,
    onTermsConditionsClick: () -> Unit,
    onAgreeClick: () -> Unit,
    onEmailClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onAppleClick: () -> Unit,
    onGoogleClick: () -> Unit,
    onSwitchScreenClick: () -> Unit,
    onCloseErrorDialog: () -> Unit,
) {
    // Only this flag decides whether the social buttons are usable, so nothing below can start a
    // social or email flow before the user agrees.
    val hasAgreed: Boolean = state.hasAgreed
    // Register carries no account check, so it counts as valid. Only a SignIn state with
    // isValidAccount false shows the red message further down.
    val isValidAccount = when (state) {
        is AuthenticationSelectionViewModel.SelectionState.SignIn -> state.isValidAccount
        else -> true
    }

    var showGoogleDialog by rememberSaveable { mutableStateOf(false) }
    if (showGoogleDialog) {
        AlertDialog(
            onDismissRequest = { showGoogleDialog = false },
            confirmButton = {
                Button(onClick = { showGoogleDialog = false }) {
                }
            },
            title = {},
        )
    }

    AuthContentBox {

        // The dialog stays up for as long as the view model keeps authState as Failure. Dismissing
        // it and pressing OK both call onCloseErrorDialog, so that callback must move the state
        // away from Failure, or the dialog reappears on every recomposition.
        if(authState is AuthSignInState.Failure) {
            BellevelAlertDialog(
                onDismiss = onCloseErrorDialog,
                onConfirm = onCloseErrorDialog,
                confirmTextId = R.string.action_ok,
                dismissTextId = null,
            ) {
                // Both the title and the message come from the Failure state itself, not from
                // string resources.
                BellevelDialogText(authState.title, authState.message)
            }
        }

        /** content */
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
        ) {
            /** Auth title */
            Text(
                text = stringResource(state.getAuthData().titleLong).uppercase(),
                color = white,
                style = bellevelHeadlineVerySmall,
            )
            /** Agreement Button */
            val topPadding = if (state is AuthenticationSelectionViewModel.SelectionState.Register) 24 else 16
            // Register gets 24dp above the agreement button and SignIn gets 16dp, chosen through
            // topPadding.
            Spacer(
                modifier = Modifier
                    .height(topPadding.dp)
            )
            // Tapping this only reports the click upward. The hasAgreed it shows comes back
            // through a new state, so the view model has to flip it.
            PolicyAgreeButton(
                text = stringResource(R.string.privacy_and_terms_full),
                hasAgreed = state.hasAgreed,
                onAgreeClick = onAgreeClick,
            )

            /** Invalid account message */
            if(!isValidAccount) {
                // This gap and the message appear only for an invalid SignIn account. In that case
                // the social column sits 64dp of spacers lower than usual.
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.sign_in_invalid_account),
                    color = red,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            // The weight(1f) spacer below takes up the remaining height inside the scrolling
            // column. This pushes the switch link and the pills towards the bottom on tall
            // screens.
            Spacer(modifier = Modifier.height(32.dp))
            /** Social Button Column */
            SocialButtonColumn(
                state = state,
                isSocialsEnabled = hasAgreed,
                onEmailClick = onEmailClick,
                onFacebookClick = onFacebookClick,
                onAppleClick = onAppleClick,
                onGoogleClick = { showGoogleDialog = !showGoogleDialog; onGoogleClick() },
            )

            /** Spacer */
            Spacer(modifier = Modifier.weight(1f))
            /** Switch screen button */
            UnderlinedTextButton(
                textStart = state.getAuthData().switchScreenStart,
                textUnderlined = state.getAuthData().switchScreenEnd,
                enabled = true,
                onClick = onSwitchScreenClick,
            )
            /** Spacer */
            Spacer(modifier = Modifier.height(16.dp))
            /** Privacy Button Row */
            PolicyPillButtonRow(
                hasAgreed = state.hasAgreed,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsConditionsClick = onTermsConditionsClick,
            )

        }
    }
    // Emitted after AuthContentBox and given the same authState, so the overlay decides from that
    // state whether to show loading.
    SignInLoadingOverlay(authState)
}

/**
 * Lays out the email button, an "or" label, then Facebook and Apple, with 12dp between items plus
 * 12dp padding around the label. When isSocialsEnabled is false, the whole column is drawn at 0.26
 * alpha and each button also receives enabled = false. Each button's leading text is picked by a
 * when over Register and SignIn. Because these whens are expressions with no else branch, adding
 * another SelectionState subtype needs a branch in each of them.
 */
@Composable
private fun SocialButtonColumn(
    modifier: Modifier = Modifier,
    state: AuthenticationSelectionViewModel.SelectionState,
    isSocialsEnabled: Boolean,
    onEmailClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onAppleClick: () -> Unit,
    onGoogleClick: () -> Unit,
) = Column(
    modifier = if (isSocialsEnabled) modifier else modifier.alpha(0.26f),
    verticalArrangement = Arrangement.spacedBy(12.dp),
) {
    /** Email */
    SocialButton(
        textStart = when (state) {
            is SelectionState.Register -> SocialAuthData.EMAIL.registerTextStart
            is SelectionState.SignIn -> SocialAuthData.EMAIL.signInTextStart
        },
        socialAuthData = SocialAuthData.EMAIL,
        enabled = isSocialsEnabled,
        onClick = onEmailClick,
    )
    /** OR */
    Text(
        text = stringResource(R.string.or),
        modifier = Modifier.padding(vertical = 12.dp),
        color = white,
        style = MaterialTheme.typography.bodyLarge,
    )
    /** Facebook */
    SocialButton(
        textStart = when (state) {
            is SelectionState.Register -> SocialAuthData.FACEBOOK.registerTextStart
            is SelectionState.SignIn -> SocialAuthData.FACEBOOK.signInTextStart
        },
        socialAuthData = SocialAuthData.FACEBOOK,
        enabled = isSocialsEnabled,
        onClick = onFacebookClick,
    )
    /** Apple */
    SocialButton(
        textStart = when (state) {
            is AuthenticationSelectionViewModel.SelectionState.Register -> SocialAuthData.APPLE.registerTextStart
            is AuthenticationSelectionViewModel.SelectionState.SignIn -> SocialAuthData.APPLE.signInTextStart
        },
        socialAuthData = SocialAuthData.APPLE,
        enabled = isSocialsEnabled,
        onClick = onAppleClick,
    )
}

/**
 * Register preview with agreement given, so the social buttons show fully opaque and enabled, with
 * 24dp top padding.
 */
@BellevelMultiPreview
@Composable
private fun PreviewAuthenticationScreenRegisterContent() = BellevelTheme {
    AuthSelectionScreenContent(
        state = SelectionState.Register(
            agreed = true,
        ),
        authState = AuthSignInState.Idle,
        onAgreeClick = {},
        onEmailClick = {},
        onFacebookClick = {},
        onAppleClick = {},
        onGoogleClick = {},
        onSwitchScreenClick = {},
        onPrivacyPolicyClick = {},
        onTermsConditionsClick = {},
        onCloseErrorDialog = {},
    )
}

/**
 * SignIn preview before agreement, so the social column is faded and disabled and no
 * invalid-account text appears.
 */
@BellevelMultiPreview
@Composable
private fun PreviewAuthenticationScreenSignInContent() = BellevelTheme {
    AuthSelectionScreenContent(
        state = SelectionState.SignIn(
            agreed = false,
            isValidAccount = true,
        ),
        authState = AuthSignInState.Idle,
        onAgreeClick = {},
        onEmailClick = {},
        onFacebookClick = {},
        onAppleClick = {},
        onGoogleClick = {},
        onSwitchScreenClick = {},
        onPrivacyPolicyClick = {},
        onTermsConditionsClick = {},
        onCloseErrorDialog = {},
    )
}

/**
 * SignIn preview with isValidAccount false. It shows the red invalid-account message, which pushes
 * the faded social buttons lower.
 */
@BellevelMultiPreview
@Composable
private fun PreviewAuthenticationScreenSignInContentInvalidAccount() = BellevelTheme {
    AuthSelectionScreenContent(
        state = SelectionState.SignIn(
            agreed = false,
            isValidAccount = false,
        ),
        authState = AuthSignInState.Idle,
        onAgreeClick = {},
        onEmailClick = {},
        onFacebookClick = {},
        onAppleClick = {},
        onGoogleClick = {},
        onSwitchScreenClick = {},
        onPrivacyPolicyClick = {},
        onTermsConditionsClick = {},
        onCloseErrorDialog = {},
    )
}
