/*
 * View model for a reset-password screen. It re-checks the password against five rules on every
 * edit and publishes the outcome as a read-only state flow. Submitting works only from ValidInput:
 * it sets Loading, trims the credentials, then asks cognito to send a reset code to the email. The
 * reply becomes Success or Failure. userCredentials must be assigned before any other call.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.ValidationIssues
import com.bellevel.powerapp.utils.UserAuthValidationUtilsImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthenticationResetPasswordViewModel @Inject constructor(
  private val cognito: CognitoAuth
) : ViewModel() {

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var userCredentials: UserCredentials

  /**
   * Starts as InvalidInput listing every ValidationIssues value, so submit stays blocked until a
   * password update finds no issues.
   */
  private val _state: MutableStateFlow<State> = MutableStateFlow(State.InvalidInput(ValidationIssues.values().toList()))
  val state = _state.asStateFlow()

  private fun updateState() {
    // takeUnless yields an issue only when its check fails, and listOfNotNull drops the passes. A
    // password failing only the uppercase check gives InvalidInput with just that issue.
    val passwordValidationIssues = listOfNotNull(
        ValidationIssues.PasswordDoesNotContainLowercase.takeUnless { with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneLowerCaseCharacter() } },
        ValidationIssues.PasswordDoesNotContainUppercase.takeUnless { with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneUpperCaseCharacter() } },
        ValidationIssues.PasswordDoesNotContainSpecialChar.takeUnless { with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneSpecialCharacter() } },
        ValidationIssues.PasswordDoesNotContainNumber.takeUnless { with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneNumber() } },
        ValidationIssues.PasswordDoesNotContainEightChars.takeUnless { with(UserAuthValidationUtilsImpl) { userCredentials.password.containsAtLeastEightCharacters() } },
    )
    _state.value = if (passwordValidationIssues.isEmpty()) State.ValidInput else State.InvalidInput(passwordValidationIssues)
  }

  fun updatePassword(input: String) {
    userCredentials.password = input
    updateState()
  }

  /**
   * Returning to ValidInput lets the user submit again without retyping.
   */
  fun onCloseErrorDialog() {
    _state.value = State.ValidInput
  }

  fun onSubmit() {
    // Taps during Loading, Success, Failure or invalid input are ignored.
    if (state.value is State.ValidInput) {
      _state.value = State.Loading
      trimInput()
      sendResetCode()
    }
  }

  private fun trimInput() {
    userCredentials.email = userCredentials.email.trim()
    userCredentials.password = userCredentials.password.trim()
  }


  private fun sendResetCode() {
    viewModelScope.launch {
      cognito.forgotPassword(userCredentials.email).also {
        // Any other result leaves the state at Loading.
        when(it) {
          is CognitoResult.Success -> _state.value = State.Success
          is CognitoResult.Failure -> _state.value = State.Failure(it.title, it.message)
          else -> {}
        }
      }
    }
  }

  /**
   * Only InvalidInput carries issues; every other state reports an empty list.
   */
  sealed class State(open val validationIssues: List<ValidationIssues>) {
    data class InvalidInput(override val validationIssues: List<ValidationIssues>): State(validationIssues)
    data class Failure(val title: Int, val message: Int) : State(emptyList())
    object ValidInput : State(emptyList())
    object Loading : State(emptyList())
    object Success: State(emptyList())
  }
}
