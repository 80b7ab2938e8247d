/*
 * Adds an account-created outcome that carries an isConfirmed flag, declared directly as a
 * CognitoResult subtype.
 */
package com.bellevel.powerapp.core.cognito

sealed class SignUpResult : CognitoResult() {
    data class AccountCreated(val isConfirmed: Boolean) : CognitoResult()
}
