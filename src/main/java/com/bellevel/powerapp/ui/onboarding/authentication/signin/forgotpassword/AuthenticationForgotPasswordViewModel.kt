/*
 * Holds the email being typed and publishes its validation result as a StateFlow of State. Each
 * updateEmail call switches the state between Typing and ValidInput, and onSubmit repeats the
 * check, writing InvalidInput on failure and trimming the stored email on success.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword

import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.utils.UserAuthValidationUtilsImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthenticationForgotPasswordViewModel
    @Inject
    constructor() : ViewModel() {
        // Only the email is written in this class; the password keeps its empty starting value
        // here.
        var userCredentials: UserCredentials = UserCredentials("", "")

        private val _state = MutableStateFlow<State>(State.Typing("", null))
        val state: StateFlow<State> = _state.asStateFlow()

        fun updateEmail(input: String) {
            userCredentials.email = input

            val isValid = with(UserAuthValidationUtilsImpl) { userCredentials.email.isValidEmail() }

            _state.value =
                when {
                    // The email is stored untrimmed, and Typing never carries an error code from
                    // this method.
                    isValid -> State.ValidInput(userCredentials.email)
                    else -> State.Typing(userCredentials.email, null)
                }
        }

        fun onSubmit() {
            var isValid = with(UserAuthValidationUtilsImpl) { userCredentials.email.isValidEmail() }

            when {
                // A valid email leaves the state alone, so a ValidInput from updateEmail survives
                // into the check below.
                !isValid -> _state.value = State.InvalidInput
                else -> {}
            }

            if (state.value is State.ValidInput) {
                // Only userCredentials is trimmed; the email inside ValidInput keeps any
                // surrounding spaces.
                userCredentials.email = userCredentials.email.trim()
            }
        }

        sealed class State {
            data class Typing(val email: String, val emailError: Int?) : State()

            object InvalidInput : State()

            data class ValidInput(val email: String) : State()
        }
    }
