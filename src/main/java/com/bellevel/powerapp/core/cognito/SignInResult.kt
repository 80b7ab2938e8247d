/*
 * Adds unauthorized-user and signed-in-with-token outcomes, both declared directly as
 * CognitoResult subtypes.
 */
package com.bellevel.powerapp.core.cognito

sealed class SignInResult : CognitoResult() {
    object UnauthorizedUser : CognitoResult()
    data class SignedIn(val token: String) : CognitoResult()
}
