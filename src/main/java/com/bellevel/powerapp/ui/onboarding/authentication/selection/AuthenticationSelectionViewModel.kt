/*
 * Drives the choice between signing in and registering, and starts social sign-in through Cognito.
 * The user's signed-in status comes from the user service and is exposed as LiveData. The
 * selection state flips the agreement flag and the screen, and carries the flag across a screen
 * switch. Social clicks launch a coroutine that sets the auth state to Loading, runs the Cognito
 * web sign-in, and either hands the token to the user service or posts a Failure for an error
 * dialog.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthProvider
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.authentication.AuthData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthenticationSelectionViewModel @Inject constructor(
    private val cognito: CognitoAuth,
    private val userService: UserService,
    private val activitiesApi: ActivitiesApi
) : ViewModel() {

    /**
     * Repeated emissions with the same authentication status are dropped, so two authenticated
     * users in a row reach observers as a single true.
     */
    val isSignedIn: LiveData<Boolean> = userService.currentUserObservable
        .asFlow()
        .map { it.isAuthenticated }
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * The screen opens on sign-in with the agreement unticked.
     */
    private val _selectionState =
        MutableStateFlow<SelectionState>(SelectionState.SignIn(agreed = false))
    val selectionState: StateFlow<SelectionState> = _selectionState.asStateFlow()

    private val _authState = MutableStateFlow<AuthSignInState>(AuthSignInState.Idle)
    val authState: StateFlow<AuthSignInState> = _authState.asStateFlow()

    fun onCloseErrorDialog() { _authState.value = AuthSignInState.Idle }

    /**
     * Negates only the agreement flag and keeps the current screen; copy also keeps isValidAccount
     * on SignIn.
     */
    fun onAgreeClick() =
        _selectionState.update {
            return@update when (it) {
                is SelectionState.Register -> it.copy(agreed = !it.hasAgreed)
                is SelectionState.SignIn -> it.copy(agreed = !it.hasAgreed)
            }
        }

    fun onGoogleClick() {
        // Google sign-in is not handled here.
    }

    fun onFacebookClick() {
        viewModelScope.launch {
            signInWithSocial(AuthProvider.facebook())
        }
    }

    fun onAppleClick() {
        viewModelScope.launch {
            signInWithSocial(AuthProvider.apple())
        }
    }

    /**
     * The agreement flag carries over, but a new SignIn always takes isValidAccount's default of
     * true.
     */
    fun onSwitchScreenClick() = selectionState.value.run {
        when (this) {
            is SelectionState.Register -> {
                _selectionState.value = SelectionState.SignIn(hasAgreed)
            }
            is SelectionState.SignIn -> {
                _selectionState.value = SelectionState.Register(hasAgreed)
            }
        }
    }

    /**
     * A successful parse leaves authState at Loading, and completion reaches the UI through
     * isSignedIn. A result that is neither SignedIn nor a Cognito Failure also leaves Loading in
     * place.
     */
    private suspend fun signInWithSocial(authProvider: AuthProvider) {
        _authState.value = AuthSignInState.Loading

        val signInResult = cognito.signInWithSocialWebUI(
            activitiesApi.getCurrentActivity(),
            authProvider
        )

        if (signInResult is SignInResult.SignedIn) {
            userService.parseSignInFromCognitoToken(signInResult.token)
                .subscribe(
                    {},
                    {
                        // If the token cannot be parsed, the Cognito session is ended so it does
                        // not stay half signed in, and then a fixed error is shown.
                        cognito.signOut()
                        _authState.value = AuthSignInState.Failure(
                            R.string.sign_in_error_nine,
                            R.string.sign_in_error_nine_body
                        )
                    }
                )
        } else if (signInResult is CognitoResult.Failure) {
            _authState.value = AuthSignInState.Failure(
                signInResult.title,
                signInResult.message
            )
        }
    }

    /**
     * Holding hasAgreed in the base class lets callers read the agreement without checking the
     * subtype.
     */
    sealed class SelectionState(val hasAgreed: Boolean) {

        data class SignIn(
            val agreed: Boolean,
            val isValidAccount: Boolean = true
        ) : SelectionState(hasAgreed = agreed)

        data class Register(
            val agreed: Boolean,
        ) : SelectionState(hasAgreed = agreed)

        /**
         * Maps the current screen to the AuthData value for the next authentication step.
         */
        fun getAuthData() = when (this) {
            is Register -> AuthData.REGISTER
            is SignIn -> AuthData.SIGN_IN
        }
    }
}
