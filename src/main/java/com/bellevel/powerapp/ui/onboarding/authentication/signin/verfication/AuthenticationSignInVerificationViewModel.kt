/*
 * Supplies the confirm and resend actions for the password-reset code screen on top of the shared
 * verification view model. Each action launches a coroutine in viewModelScope and calls the
 * injected cognito client with the stored email. It then turns the result into a new value on the
 * inherited _state flow that the screen observes.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication

import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.core.cognito.ConfirmVerificationResult
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

class AuthenticationSignInVerificationViewModel @Inject constructor(
    private val cognito: CognitoAuth
) : AuthenticationAbstractVerificationViewModel() {

    /**
     * Sends email, new password and entered code in one call. The when branches are tested in
     * order, so a result that matches both InvalidCode and Failure becomes InvalidInput. Any
     * unmatched result leaves state as it was.
     */
    override fun confirmCode() {
        viewModelScope.launch {
            when (val result = cognito.confirmForgotPassword(
                username = userCredentials.email,
                newPassword = userCredentials.password,
                code = verificationCode
            )) {
                is CognitoResult.Success -> {
                    _state.value = State.Success
                }

                is ConfirmVerificationResult.InvalidCode -> {
                    _state.value = State.InvalidInput
                }

                is CognitoResult.Failure -> {
                    _state.value = State.Failure(
                        result.title,
                        result.message
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Requests a fresh code for the stored email. Only a failure changes state, exposing its title
     * and message, while success leaves state untouched.
     */
    override fun resendCode() {
        viewModelScope.launch {
            when (val result = cognito.forgotPassword(userCredentials.email)) {
                is CognitoResult.Success -> {
                    // Nothing to do on success
                }

                is CognitoResult.Failure -> {
                    _state.value = State.Failure(
                        result.title,
                        result.message
                    )
                }
                else -> {}
            }
        }
    }
}
