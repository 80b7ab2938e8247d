/*
 * Adds an InvalidCode outcome, which is itself declared as a direct CognitoResult subtype.
 */
package com.bellevel.powerapp.core.cognito

sealed class ConfirmVerificationResult : CognitoResult() {
    object InvalidCode : CognitoResult()
}
