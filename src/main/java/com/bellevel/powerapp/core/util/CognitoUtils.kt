/*
 * Maps the social provider whose email is already in use to the title and body string resources of
 * a CognitoResult.Failure.
 */
package com.bellevel.powerapp.core.util

import com.amplifyframework.auth.AuthProvider
import com.bellevel.powerapp.core.R
import com.bellevel.powerapp.core.cognito.CognitoResult

fun socialInUseFailureGenerator(authProvider: AuthProvider): CognitoResult {
    return when {
        // Providers are compared by equality with freshly built factory values; any provider other
        // than Facebook or Apple falls through to the generic authentication error.
        authProvider == AuthProvider.facebook() -> CognitoResult.Failure(
            title = R.string.social_sign_in_error_email_in_use_facebook_title,
            message = R.string.social_sign_in_error_email_in_use_facebook_body,
        )
        authProvider == AuthProvider.apple() -> CognitoResult.Failure(
            title = R.string.social_sign_in_error_email_in_use_apple_title,
            message = R.string.social_sign_in_error_email_in_use_apple_body,
        )
        else -> CognitoResult.Failure(
            title = R.string.authentication_generic_error,
            message = R.string.authentication_generic_error_body,
        )
    }
}
