/*
 * Renders the verification-code step from a view-model State and reports user actions through the
 * callbacks it receives. The state alone decides what appears: an error dialog, the code field's
 * error and disabled flags, a countdown instead of the request-new-code link, and a loading
 * spinner. The composable keeps no state of its own apart from the column's scroll position.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.OverlaySpinner
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.TextTimer
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.UnderlinedTextButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun AuthVerificationScreenContent(
    state: AuthenticationAbstractVerificationViewModel.State,
    title: String,
    description: String,
    @StringRes verificationCodeTitleId: Int,
    onVerificationCodeValueChange: (String) -> Unit,
    onRequestNewCodeClick: () -> Unit,
    onCloseErrorDialog: () -> Unit,
    onTimerEnd: () -> Unit,
) {
    AuthContentBox {
        // The dialog is shown for as long as the state is Failure, so it goes away only when
        // onCloseErrorDialog leads to a different state; the same callback is passed as both of
        // its first two arguments.
        if (state is AuthenticationAbstractVerificationViewModel.State.Failure) {
            BellevelAlertDialog(
                onCloseErrorDialog,
                onCloseErrorDialog,
                R.string.action_ok,
                null,
                {
                    BellevelDialogText(state.title, state.message)
                }
            )
        }
        // verticalScroll keeps the title, description and code field reachable when they are
        // taller than the available height.
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                color = white,
                style = bellevelHeadlineVerySmall
            )
            Text(
                text = description,
                color = white,
                style = MaterialTheme.typography.bodyLarge
            )

            // Only InvalidInput marks the code field as failed; a Failure state is reported
            // through the dialog above instead.
            val isFailure = state is AuthenticationAbstractVerificationViewModel.State.InvalidInput
            // Only Loading disables the form, which blocks both the code field and the
            // request-new-code link while a request runs.
            val isFormDisabled = when (state) {
                is AuthenticationAbstractVerificationViewModel.State.Loading -> true
                else -> false
            }

            VerificationCode(
                verificationCodeTitleId,
                isFailure,
                isFormDisabled,
                onVerificationCodeValueChange
            )
            // While a code has just been requested, the countdown replaces the link, and
            // onTimerEnd is passed to it. Every other state shows the link.
            if (state is AuthenticationAbstractVerificationViewModel.State.CodeRequested) {
                TextTimer(onTimerEnd = onTimerEnd)
            } else {
                UnderlinedTextButton(
                    enabled = !isFormDisabled,
                    textUnderlined = R.string.verification_request_new_code,
                    onClick = onRequestNewCodeClick
                )
            }
        }
    }
    // The spinner is placed outside AuthContentBox, after it, so it is not part of the scrolling
    // column.
    if (state is AuthenticationAbstractVerificationViewModel.State.Loading) {
        OverlaySpinner()
    }
}
