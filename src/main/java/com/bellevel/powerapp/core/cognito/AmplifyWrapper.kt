package com.bellevel.powerapp.core.cognito

import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult

/**
 * The app's calls into Amplify Auth (Cognito). Every call suspends; failures are thrown as the
 * Cognito / Amplify exceptions that CognitoAuthImpl maps to results.
 */
interface AmplifyWrapper {
    suspend fun signUp(username: String, password: String): AuthSignUpResult
    suspend fun confirmSignUp(username: String, code: String): AuthSignUpResult
    suspend fun resendSignUpCode(username: String)
    suspend fun signIn(username: String, password: String): AuthSignInResult
    suspend fun signOut()
    suspend fun isSignedIn(): Boolean
    suspend fun forceRefresh()
    suspend fun resetPassword(username: String)
    suspend fun confirmResetPassword(username: String, newPassword: String, code: String)
    suspend fun updateUserAttributes(attributes: List<AuthUserAttribute>)

    /** The signed-in user's AWS credentials, or null when signed out. */
    suspend fun getCredentials(): AWSCredentials?

    /** The signed-in user's Cognito ID token (sent as the Bearer token), or null when signed out. */
    suspend fun getToken(): String?

    /** The signed-in user's Cognito subject, or null when signed out. */
    suspend fun getUserId(): String?
}
