/*
 * A Cognito call's outcome: success, or failure holding Int title and message values.
 */
package com.bellevel.powerapp.core.cognito

sealed class CognitoResult {
    data class Failure(val title: Int, val message: Int) : CognitoResult()
    object Success : CognitoResult()
}
