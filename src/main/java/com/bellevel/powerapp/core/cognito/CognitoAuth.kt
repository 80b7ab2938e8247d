/*
 * Declares the account operations: sign-up and its confirmation, sign-in with a password or a
 * social web UI, password reset, profile update and account deletion. Most calls return a
 * CognitoResult. Profile update and deletion instead return an OperationResult that carries an
 * Exception on failure. signOut is the only call that does not suspend.
 */
package com.bellevel.powerapp.core.cognito

import android.app.Activity
import com.amplifyframework.auth.AuthProvider
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.model.MutableUser

interface CognitoAuth {
    suspend fun signUp(username: String, password: String): CognitoResult
    suspend fun confirmSignUp(username: String, code: String): CognitoResult
    suspend fun resendSignUp(username: String): CognitoResult
    suspend fun signIn(username: String, password: String): CognitoResult
    suspend fun signInWithSocialWebUI(
        activity: Activity?,
        authProvider: AuthProvider
    ): CognitoResult

    suspend fun updateUserDetails(user: MutableUser): OperationResult<Unit, Exception>
    suspend fun deleteAccount(): OperationResult<Unit, Exception>
    suspend fun forgotPassword(username: String): CognitoResult
    suspend fun confirmForgotPassword(username: String, newPassword: String, code: String): CognitoResult
    fun signOut()
}
