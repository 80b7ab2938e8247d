/*
 * Shared verification-code logic whose subclasses supply resendCode and confirmCode; input updates
 * drive a state flow that the UI observes.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AuthenticationAbstractVerificationViewModel : ViewModel() {
    lateinit var userCredentials: UserCredentials

    protected val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()
    protected var verificationCode = ""

    abstract fun resendCode()
    abstract fun confirmCode()

    fun onCodeRequested() {
        _state.value = State.CodeRequested
        resendCode()
    }

    fun onTimerEnd() {
        _state.value = State.Idle
    }

    /**
     * Typing "12345" while CodeRequested keeps that state; "123456" sets ValidInput and then
     * Loading, and confirmCode is called. Other input resets the state to Idle.
     */
    fun updateVerificationCode(input: String) {
        verificationCode = input
        if (state.value !is State.CodeRequested) {
            _state.value = State.Idle
        }
        if (verificationCode.length == 6) {
            _state.value = State.ValidInput
            onSubmit()
        }
    }

    private fun onSubmit() {
        if (state.value !is State.ValidInput) return
        _state.value = State.Loading
        confirmCode()
    }

    fun onCloseErrorDialog() {
        _state.value = State.Idle
    }

    /**
     * InvalidInput, Success and Failure are not set inside this class.
     */
    sealed class State {
        object Idle: State()
        object CodeRequested: State()
        object ValidInput: State()
        object InvalidInput: State()
        object Loading: State()
        object Success: State()
        data class Failure(val title: Int, val message: Int): State()
    }
}
