/*
 * Gives the app suspend-style access to Cognito sign-up, sign-in, password reset and attribute
 * updates by forwarding each call to Amplify's Kotlin Auth facade and returning its result
 * unchanged. The session readers, getCredentials, getToken and getUserId, each fetch their own
 * auth session through cognitoSession and read one field of it. forceRefresh is the only call that
 * asks Amplify to refresh the session; the readers use whatever session Amplify currently returns.
 */
package com.bellevel.powerapp.core.cognito

import android.content.Context
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.kotlin.core.Amplify
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * AmplifyWrapper over Amplify's Kotlin Auth facade. The username is the e-mail address, which is
 * also sent as the user's email attribute on sign-up.
 */
class AmplifyWrapperImpl @Inject constructor(
    @ApplicationContext context: Context,
) : AmplifyWrapper {

    /**
     * The options are built anew on each call, and the returned result's next step tells whether
     * confirmSignUp must follow with a code.
     */
    override suspend fun signUp(username: String, password: String): AuthSignUpResult =
        Amplify.Auth.signUp(
            username,
            password,
            AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.email(), username).build()
        )

    override suspend fun confirmSignUp(username: String, code: String): AuthSignUpResult =
        Amplify.Auth.confirmSignUp(username, code)

    override suspend fun resendSignUpCode(username: String) {
        Amplify.Auth.resendSignUpCode(username)
    }

    override suspend fun signIn(username: String, password: String): AuthSignInResult =
        Amplify.Auth.signIn(username, password)

    override suspend fun signOut() {
        Amplify.Auth.signOut()
    }

    /**
     * Fetches the session without forcing a refresh, so the answer comes from the session Amplify
     * already holds.
     */
    override suspend fun isSignedIn(): Boolean = Amplify.Auth.fetchAuthSession().isSignedIn

    override suspend fun forceRefresh() {
        // The fetched session is thrown away; the call matters only because it makes Amplify get
        // fresh tokens and credentials for later session fetches.
        Amplify.Auth.fetchAuthSession(AuthFetchSessionOptions.builder().forceRefresh(true).build())
    }

    override suspend fun resetPassword(username: String) {
        Amplify.Auth.resetPassword(username)
    }

    override suspend fun confirmResetPassword(username: String, newPassword: String, code: String) {
        Amplify.Auth.confirmResetPassword(username, newPassword, code)
    }

    override suspend fun updateUserAttributes(attributes: List<AuthUserAttribute>) {
        Amplify.Auth.updateUserAttributes(attributes)
    }

    /**
     * Each reader does its own fetch, so reading credentials, token and user id means three
     * separate fetches. A result that carries an error instead of a value yields null here.
     */
    override suspend fun getCredentials(): AWSCredentials? = cognitoSession().awsCredentialsResult.value

    override suspend fun getToken(): String? = cognitoSession().userPoolTokensResult.value?.idToken

    override suspend fun getUserId(): String? = cognitoSession().userSubResult.value

    /**
     * The cast assumes the Cognito plugin serves Auth; any other session type throws
     * ClassCastException.
     */
    private suspend fun cognitoSession() = Amplify.Auth.fetchAuthSession() as AWSCognitoAuthSession
}
