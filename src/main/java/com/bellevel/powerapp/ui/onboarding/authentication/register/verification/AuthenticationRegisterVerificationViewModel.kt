/*
 * Drives the email verification step of registration. It confirms the entered code with Cognito
 * and, once the account is confirmed, signs in with the stored credentials and passes the token to
 * UserService. Each Cognito call runs in a viewModelScope coroutine and reports problems by
 * writing InvalidInput or Failure into the base class's shared _state. A successful sign-in sets
 * no state; isSignedIn instead follows the authentication flag of UserService's current user.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.core.cognito.ConfirmVerificationResult
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.cognito.SignUpResult
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AuthenticationRegisterVerificationViewModel @Inject constructor(
  private val cognito: CognitoAuth,
  private val userService: UserService
) : AuthenticationAbstractVerificationViewModel() {

  /**
   * distinctUntilChanged makes repeated users with the same flag emit only once, for example true
   * followed by true gives one emission.
   */
  val isSignedIn: LiveData<Boolean> = userService.currentUserObservable
    .asFlow()
    .map { user -> user.isAuthenticated }
    .distinctUntilChanged()
    .asLiveData(viewModelScope.coroutineContext)

  private fun signIn(email: String, password: String) {
    viewModelScope.launch {
      // Result types not matched below fall into the empty else and leave _state unchanged.
      when (val signInResult = cognito.signIn(email, password)) {
        is SignInResult.SignedIn -> {
          userService.parseSignInFromCognitoToken(signInResult.token).subscribe(
            {
              // NOOP
            },
            {
              // Cognito is signed out before InvalidInput is reported, so a token that fails
              // parsing does not leave a Cognito session open.
              cognito.signOut()
              _state.value = State.InvalidInput
            }
          )
        }
        is SignInResult.UnauthorizedUser -> {
          _state.value = State.InvalidInput
        }
        is CognitoResult.Failure -> {
          _state.value = State.Failure(signInResult.title, signInResult.message)
        }
        else -> {}
      }
    }
  }

  override fun confirmCode() {
    viewModelScope.launch {
      when (val result = cognito.confirmSignUp(userCredentials.email, verificationCode)) {
        is SignUpResult.AccountCreated -> {
          // An unconfirmed account is reported the same way as a wrong code.
          if (result.isConfirmed) {
            signIn(userCredentials.email, userCredentials.password)
          } else {
            _state.value = State.InvalidInput
          }
        }
        is ConfirmVerificationResult.InvalidCode -> {
          _state.value = State.InvalidInput
        }
        is CognitoResult.Failure -> {
          _state.value = State.Failure(
            result.title, result.message
          )
        }
        else -> {}
      }
    }
  }

  override fun resendCode() {
    viewModelScope.launch {
      // Success is silent, and only a failure changes _state.
      when (val result = cognito.resendSignUp(userCredentials.email)) {
        is CognitoResult.Success -> {
          // NOOP
        }
        is CognitoResult.Failure -> {
          _state.value = State.Failure(
            result.title, result.message
          )
        }
        else -> {}
      }
    }
  }
}
