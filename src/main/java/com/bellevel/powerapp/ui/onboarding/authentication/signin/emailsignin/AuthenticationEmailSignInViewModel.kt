/*
 * Drives an email and password sign-in screen. The UI writes typed values into the shared
 * userCredentials object, and each re-validation publishes Typing or ValidInput through the state
 * StateFlow. Submitting switches to Loading and launches a Cognito sign-in in viewModelScope. A
 * returned token goes to the user service, whose current-user stream feeds isSignedIn. Unconfirmed
 * users get a sign-up code resent, and failures become string-resource pairs for an error dialog.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.utils.UserAuthValidationUtilsImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AuthenticationEmailSignInViewModel @Inject constructor(private val cognito: CognitoAuth,
                                                             private val userService: UserService): ViewModel() {

    /**
     * Emits only when the authentication flag changes, so observers get one value per sign-in or
     * sign-out rather than one per user update.
     */
    val isSignedIn: LiveData<Boolean> = userService.currentUserObservable
        .asFlow()
        .map { it.isAuthenticated }
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)
    var userCredentials: UserCredentials = UserCredentials("", "")
    sealed class State {
        object Typing : State()
        object ValidInput : State()
        data class Failure(@StringRes val title: Int, @StringRes val message: Int) : State()
        object Loading : State()
        object UnauthorisedUser: State()
    }

    private val _state = MutableStateFlow<State>(State.Typing)
    val state: StateFlow<State> = _state.asStateFlow()

    private fun updateState() {
        // While a request is in flight, edits must not move the state back to Typing or
        // ValidInput.
        if (state.value is State.Loading) return
        // For example, a valid email with password "x" gives ValidInput, but a password of "  "
        // gives Typing, because isNotBlank rejects whitespace-only input.
        if (with(UserAuthValidationUtilsImpl) { userCredentials.email.isValidEmail() } && userCredentials.password.isNotBlank()){
            _state.value = State.ValidInput
        } else {
            _state.value = State.Typing
        }
    }

    fun updateEmail(input: String) {
        // Setting the email does not re-validate; the state changes only on the next
        // onValidateEmail or updatePassword call.
        userCredentials.email = input
    }

    fun onValidateEmail() {
        updateState()
    }

    fun updatePassword(input: String) {
        userCredentials.password = input
        updateState()
    }

    fun onCloseErrorDialog() {
        this._state.value = State.Typing
    }

    fun onSubmit() {

        // Invalid input sets Failure, which is not ValidInput, so the check below returns and the
        // dialog shows without any network call.
        if (!with(UserAuthValidationUtilsImpl) { userCredentials.email.isValidEmail() } || userCredentials.password.isBlank()) {
            _state.value = State.Failure(R.string.sign_in_error_nine, R.string.sign_in_error_nine_body)
        }

        if (state.value !is State.ValidInput) return

        _state.value = State.Loading
        // Trimming runs after validation, and the trimmed values stay in userCredentials for later
        // calls.
        userCredentials.email = userCredentials.email.trim()
        userCredentials.password = userCredentials.password.trim()
        signIn()
    }

    private fun signIn() {

        viewModelScope.launch {
            when (val signInResult = cognito.signIn(userCredentials.email, userCredentials.password)) {
                is SignInResult.SignedIn -> {
                    userService.parseSignInFromCognitoToken(signInResult.token)
                        .subscribe({ }, {
                            cognito.signOut()
                            _state.value = State.Failure(R.string.sign_in_error_nine, R.string.sign_in_error_nine_body)
                        })
                }
                is SignInResult.UnauthorizedUser -> {
                    // Sends the confirmation code to the email again; UnauthorisedUser is set only
                    // if the resend succeeds.
                    when (val result = cognito.resendSignUp(userCredentials.email)) {
                        is CognitoResult.Success -> {
                            _state.value = State.UnauthorisedUser
                        }
                        is CognitoResult.Failure -> {
                            _state.value = State.Failure(result.title, result.message)
                        }
                        else -> {}
                    }
                }
                is CognitoResult.Failure -> {
                    // Uses the title and message supplied by the Cognito failure result.
                    _state.value = State.Failure(signInResult.title, signInResult.message)
                }
                else -> {}
            }
        }
    }

}
