// Stand-in for Amplify's Kotlin facade (com.amplifyframework:core-kotlin is not served; core and
// aws-auth-cognito 2.21.1 are): Amplify.Auth gives the suspend form of the real Java Auth
// category, for the call the project makes.
package com.amplifyframework.kotlin.core

import android.app.Activity
import com.amplifyframework.auth.AuthCategoryBehavior
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthSignInResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object Amplify {
    val Auth = KotlinAuthFacade()
}

class KotlinAuthFacade(
    private val delegate: AuthCategoryBehavior = com.amplifyframework.core.Amplify.Auth,
) {
    suspend fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions = AuthWebUISignInOptions.builder().build(),
    ): AuthSignInResult = suspendCoroutine { continuation ->
        delegate.signInWithSocialWebUI(
            provider,
            callingActivity,
            options,
            { continuation.resume(it) },
            { continuation.resumeWithException(it) },
        )
    }
}
