/*
 * Sign-in UI states: loading, idle, or a failure carrying Int title and message.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection

sealed class AuthSignInState {

    object Loading : AuthSignInState()

    object Idle : AuthSignInState()

    data class Failure(val title: Int, val message: Int) : AuthSignInState()
}
