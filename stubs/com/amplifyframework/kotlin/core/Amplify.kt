// Stand-in for Amplify's Kotlin facade (com.amplifyframework:core-kotlin is not served; core and
// aws-auth-cognito 2.21.1 are): Amplify.Auth gives the suspend form of the Auth category for the
// calls the project makes. The user-pool calls and the hosted UI's social sign-in go to the
// in-memory Cognito stand-in (com.bellevel.powerapp.standin.StandInCognito), since Cognito cannot
// be reached here. Results are Amplify's own result types.
package com.amplifyframework.kotlin.core

import android.app.Activity
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthNextSignUpStep
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.bellevel.powerapp.standin.CognitoSessions
import com.bellevel.powerapp.standin.StandInCognito

object Amplify {
    val Auth = KotlinAuthFacade()
}

class KotlinAuthFacade {
    suspend fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions = AuthWebUISignInOptions.builder().build(),
    ): AuthSignInResult {
        // Only the provider key goes to StandInCognito; callingActivity and options are ignored
        // and nothing is opened, whereas Amplify opens the hosted UI in a browser from that
        // activity.
        StandInCognito.signInWithWebUI(provider.providerKey)
        return AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null, null, null))
    }

    suspend fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions = AuthSignUpOptions.builder().build(),
    ): AuthSignUpResult {
        val user = StandInCognito.signUp(username, password, options.userAttributes)
        return AuthSignUpResult(
            false,
            AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, emptyMap(), emailDelivery(username)),
            user.sub,
        )
    }

    suspend fun confirmSignUp(username: String, confirmationCode: String): AuthSignUpResult {
        val user = StandInCognito.confirmSignUp(username, confirmationCode)
        return AuthSignUpResult(true, AuthNextSignUpStep(AuthSignUpStep.DONE, emptyMap(), null), user.sub)
    }

    suspend fun resendSignUpCode(username: String): AuthCodeDeliveryDetails {
        StandInCognito.resendSignUpCode(username)
        return emailDelivery(username)
    }

    suspend fun signIn(username: String, password: String): AuthSignInResult {
        StandInCognito.signIn(username, password)
        // Always reports sign-in DONE, while Amplify can return a further step such as a
        // confirmation challenge.
        return AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null, null, null))
    }

    suspend fun signOut(): AuthSignOutResult {
        StandInCognito.signOut()
        return AuthSignOutResult()
    }

    suspend fun fetchAuthSession(options: AuthFetchSessionOptions = AuthFetchSessionOptions.defaults()): AuthSession {
        val session = StandInCognito.currentSession(options.forceRefresh)
            ?: return CognitoSessions.create(
                false,
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
            )
        return CognitoSessions.create(
            true,
            AuthSessionResult.success("local:" + session.user.sub),
            AuthSessionResult.success(session.credentials),
            AuthSessionResult.success(session.user.sub),
            AuthSessionResult.success(session.tokens),
        )
    }

    suspend fun resetPassword(username: String): AuthResetPasswordResult {
        StandInCognito.resetPassword(username)
        return AuthResetPasswordResult(
            false,
            AuthNextResetPasswordStep(AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, emptyMap(), emailDelivery(username)),
        )
    }

    suspend fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String) {
        StandInCognito.confirmResetPassword(username, newPassword, confirmationCode)
    }

    suspend fun updateUserAttributes(attributes: List<AuthUserAttribute>) {
        StandInCognito.updateUserAttributes(attributes)
    }

    /**
     * The code is always said to go by email to the username itself, where Amplify reports the
     * delivery details Cognito returns.
     */
    private fun emailDelivery(username: String) =
        AuthCodeDeliveryDetails(username, AuthCodeDeliveryDetails.DeliveryMedium.EMAIL, "email")
}
