/*
 * Implements the account flows: sign-up, confirmation, password reset, sign-in with a password or
 * a social provider, sign-out, attribute updates and account deletion, and it also hands out
 * credentials and tokens. Most user-facing flows go through checkInternetConnection, which either
 * returns an offline failure or runs the call on the injected IO dispatcher. Those flows turn
 * thrown exceptions into CognitoResult values that carry string resource ids for a title and a
 * message. A successful Cognito sign-in continues into tokenExchange, which asks the Parse session
 * API for a session tied to the installation id, and any failure there also starts a sign-out.
 * Credential, token, update and delete calls return OperationResult instead, carrying the
 * exception itself.
 */
package com.bellevel.powerapp.core.cognito

import android.app.Activity

import aws.sdk.kotlin.services.cognitoidentityprovider.model.LimitExceededException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.AliasExistsException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.CodeMismatchException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.ExpiredCodeException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.InvalidPasswordException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.PasswordResetRequiredException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserNotFoundException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UsernameExistsException

import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.cognito.exceptions.invalidstate.SignedInException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.kotlin.core.Amplify
import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.exception.NonfatalBellevelException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.R
import com.bellevel.powerapp.core.api.ParseSessionApi
import com.bellevel.powerapp.core.api.ServiceError
import com.bellevel.powerapp.core.exception.APIErrorResponse
import com.bellevel.powerapp.core.exception.UnauthorizedUserException
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.parse.ParseWrapper
import com.bellevel.powerapp.core.service.NetworkStateService
import com.bellevel.powerapp.core.util.socialInUseFailureGenerator

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Declared a singleton so that every injection point shares one instance; it keeps no mutable
 * fields, and its constructor dependencies are its only state.
 */
@Singleton
class CognitoAuthImpl @Inject constructor(
    private val amplifyWrapper: AmplifyWrapper,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val attributeFormatter: CognitoAttributesMapper,
    private val networkState: NetworkStateService,
    private val parseSessionApi: ParseSessionApi,
    private val parseWrapper: ParseWrapper,
) : CognitoAuth, CredentialProvider {

    /**
     * Guards the six user-facing Cognito flows. Being offline is detected from
     * networkState.hasConnection before any dispatch, so no network call is attempted and the
     * caller gets the connectivity strings. Otherwise the operation runs inside
     * withContext(dispatcher), which moves the Amplify call off the caller's thread and suspends
     * until it yields its CognitoResult.
     */
    private suspend fun checkInternetConnection(operation: suspend () -> CognitoResult): CognitoResult {
        if (!networkState.hasConnection) {
            return CognitoResult.Failure(
                title = R.string.authentication_internet_connectivity_error,
                message = R.string.authentication_internet_connectivity_error_body
            )
        }
        return withContext(dispatcher) {
            operation.invoke()
        }
    }

    /**
     * AccountCreated wraps isSignUpComplete as reported: true means the account is usable at once,
     * and false means a code must still go through confirmSignUp.
     */
    override suspend fun signUp(username: String, password: String): CognitoResult =
        checkInternetConnection {
            try {
                SignUpResult.AccountCreated(
                    amplifyWrapper.signUp(
                        username,
                        password
                    ).isSignUpComplete
                )
            } catch (e: Exception) {
                // All three branches return the same registration failure, so the user sees one
                // message whether the name or alias already exists or something else failed. They
                // differ only in logging: a username clash logs a message without the exception,
                // an alias clash logs nothing, and anything else logs with the exception.
                when (e) {
                    is UsernameExistsException -> {
                        TLog.e("Sign up failed - account already exist")
                        CognitoResult.Failure(
                            title = R.string.registration_failed_error,
                            message = R.string.registration_failed_error_body
                        )
                    }

                    is AliasExistsException -> {
                        CognitoResult.Failure(
                            title = R.string.registration_failed_error,
                            message = R.string.registration_failed_error_body
                        )
                    }

                    else -> {
                        TLog.e(e, "Sign up failed")
                        CognitoResult.Failure(
                            title = R.string.registration_failed_error,
                            message = R.string.registration_failed_error_body
                        )
                    }
                }
            }
        }

    override suspend fun confirmSignUp(username: String, code: String) =
        checkInternetConnection {
            try {
                // A confirmation that returns without throwing but is not complete counts as a
                // registration failure, not as AccountCreated(false).
                if (amplifyWrapper.confirmSignUp(username, code).isSignUpComplete) {
                    SignUpResult.AccountCreated(true)
                } else {
                    CognitoResult.Failure(
                        title = R.string.registration_failed_error,
                        message = R.string.registration_failed_error_body
                    )
                }
            } catch (e: Exception) {
                when {
                    e is LimitExceededException -> {
                        TLog.e("Sign up failed - too many requests")
                        CognitoResult.Failure(
                            title = R.string.registration_verification_too_many_code_requests_error,
                            message = R.string.registration_verification_too_many_code_requests_error_body
                        )
                    }

                    // Wrong and expired codes both give InvalidCode, a result separate from
                    // Failure, so the caller can ask for the code again instead of showing an
                    // error; confirmForgotPassword makes the same split.
                    e is CodeMismatchException || e is ExpiredCodeException -> {
                        ConfirmVerificationResult.InvalidCode
                    }

                    else -> {
                        TLog.e(e, "Sign up failed")
                        CognitoResult.Failure(
                            title = R.string.authentication_generic_error,
                            message = R.string.authentication_generic_error_body
                        )
                    }
                }
            }
        }

    override suspend fun resendSignUp(username: String): CognitoResult =
        checkInternetConnection {
            try {
                // The resend's return value is ignored; only whether it throws decides between
                // Success and Failure.
                amplifyWrapper.resendSignUpCode(username)
                CognitoResult.Success
            } catch (e: Exception) {
                if (e is LimitExceededException) {
                    TLog.e("Resend register verification code failed - too many codes sent")
                    CognitoResult.Failure(
                        title = R.string.registration_verification_too_many_code_requests_error,
                        message = R.string.registration_verification_too_many_code_requests_error_body
                    )
                } else {
                    TLog.e(e, "Confirm reset password failed")
                    CognitoResult.Failure(
                        title = R.string.authentication_generic_error,
                        message = R.string.authentication_generic_error_body
                    )
                }
            }
        }

    /**
     * Unlike the password flows, this runs without the connectivity guard or the dispatcher
     * switch, and it calls Amplify.Auth directly rather than amplifyWrapper. A null activity fails
     * before Amplify is touched at all.
     */
    override suspend fun signInWithSocialWebUI(activity: Activity?, authProvider: AuthProvider): CognitoResult {
        return if (activity == null) {
            CognitoResult.Failure(
                title = R.string.sign_in_error_one,
                message = R.string.sign_in_error_body
            )
        } else {
            try {
                // Only AuthException is caught around this call, and tokenExchange catches its own
                // exceptions, so anything else thrown by the web sign-in reaches the caller.
                val result = Amplify.Auth.signInWithSocialWebUI(authProvider, activity)
                TLog.i("AuthQuickstartOK", "Sign in OK: $result")
                // Passing authProvider lets tokenExchange turn a 403 from the Parse session call
                // into the provider-specific in-use failure.
                tokenExchange(authProvider)
            } catch (e: AuthException) {
                // Fully qualified because the AliasExistsException imported above is the SDK
                // service model type, while this catch tests Amplify's own exception of that name;
                // the provider-specific result comes from socialInUseFailureGenerator.
                if (e is com.amplifyframework.auth.cognito.exceptions.service.AliasExistsException) {
                    socialInUseFailureGenerator(authProvider)
                } else {
                    CognitoResult.Failure(
                        title = R.string.sign_in_error_one,
                        message = R.string.sign_in_error_body
                    )
                }
            }
        }
    }

    override suspend fun signIn(username: String, password: String): CognitoResult =
        checkInternetConnection {
            try {
                val result = amplifyWrapper.signIn(username, password)
                if (result.isSignedIn) {
                    // Called without a provider, so a 403 from Parse after a password sign-in
                    // gives the generic Parse server error, not the social in-use message.
                    tokenExchange()
                } else {
                    CognitoResult.Failure(
                        title = R.string.authentication_generic_error,
                        message = R.string.authentication_generic_error_body
                    )
                }
            } catch (e: Exception) {
                // A required password reset shows the migrated-user strings. An unconfirmed user
                // returns UnauthorizedUser rather than a Failure. An unknown user, a bad password
                // and a not-authorized error share one credentials message, so the caller cannot
                // tell them apart.
                when (e) {
                    is PasswordResetRequiredException -> {
                        CognitoResult.Failure(
                            title = R.string.auth_migrated_user_title,
                            message = R.string.auth_migrated_user_body
                        )
                    }

                    is UserNotConfirmedException -> SignInResult.UnauthorizedUser

                    is UserNotFoundException, is InvalidPasswordException, is NotAuthorizedException -> {
                        CognitoResult.Failure(
                            title = R.string.sign_in_error_nine,
                            message = R.string.sign_in_error_nine_body
                        )
                    }

                    // A session is already active: sign out and retry
                    is SignedInException -> {
                        // This calls the wrapper's signOut directly rather than this class's
                        // signOut(), which only launches a coroutine and returns at once, so the
                        // call runs in this coroutine before the retry. The retried signIn passes
                        // through its own checkInternetConnection, and its result becomes this
                        // call's result.
                        amplifyWrapper.signOut()
                        signIn(username, password)
                    }

                    else -> {
                        CognitoResult.Failure(
                            title = R.string.authentication_generic_error,
                            message = R.string.authentication_generic_error_body
                        )
                    }
                }
            }
        }

    /**
     * Creates the Parse session that follows a Cognito sign-in. The installationId from
     * parseWrapper is sent to createParseSession; on Success the Amplify session is refreshed, and
     * SignedIn carries the token from the Parse response. Every failure path, whether returned or
     * thrown, calls signOut() first, which only launches the sign-out, so the result can reach the
     * caller while the sign-out is still running.
     */
    private suspend fun tokenExchange(authProvider: AuthProvider? = null): CognitoResult {
        return try {
            val installationId = parseWrapper.installationId
            when (val response = parseSessionApi.createParseSession(installationId)) {
                is OperationResult.Failure -> {
                    signOut()
                    // Example: a social sign-in that gets HttpError(403, null) from Parse with
                    // authProvider set produces the provider in-use failure. The same 403 after a
                    // password sign-in, where authProvider is null, or any other error produces
                    // the Parse server error strings.
                    if (response.errorObject == ServiceError.HttpError(403, null) && authProvider != null) {
                        socialInUseFailureGenerator(authProvider)
                    } else {
                        CognitoResult.Failure(
                            title = R.string.auth_error_parse_server_error_title,
                            message = R.string.auth_error_parse_server_error_body
                        )
                    }
                }

                is OperationResult.Success -> {
                    // forceRefresh runs only after Parse has accepted the session, and before
                    // SignedIn is returned.
                    amplifyWrapper.forceRefresh()
                    SignInResult.SignedIn(response.result.token)
                }
            }
        } catch (e: Exception) {
            signOut()
            // An UnauthorizedUserException thrown during the exchange maps to UnauthorizedUser,
            // the same result signIn gives for an unconfirmed user; any other exception is logged
            // and reported as a Parse server error.
            if (e is UnauthorizedUserException) {
                SignInResult.UnauthorizedUser
            } else {
                TLog.e(e, "Error Three")
                CognitoResult.Failure(
                    title = R.string.auth_error_parse_server_error_title,
                    message = R.string.auth_error_parse_server_error_body
                )
            }
        }
    }

    /**
     * Each call creates a new CoroutineScope on the IO dispatcher and does not await the launch,
     * so signOut returns before the sign-out finishes. The isSignedIn check skips the Amplify call
     * when no session exists. Any exception is logged and swallowed, so callers never see a
     * sign-out failure.
     */
    override fun signOut() {
        CoroutineScope(dispatcher).launch {
            try {
                if (amplifyWrapper.isSignedIn()) {
                    amplifyWrapper.signOut()
                }
            } catch (e: Exception) {
                TLog.e("Error on sign out: ${e.message}")
            }
        }
    }

    override suspend fun forgotPassword(username: String) =
        checkInternetConnection {
            try {
                // Starts the reset that confirmForgotPassword completes with the code the user
                // receives; the wrapper's return value is ignored.
                amplifyWrapper.resetPassword(username)
                CognitoResult.Success
            } catch (e: Exception) {
                // Rate limiting here uses the sign-in code-request strings rather than the
                // registration ones used by confirmSignUp and resendSignUp.
                if (e is LimitExceededException) {
                    TLog.e("Sign up failed - too many requests")
                    CognitoResult.Failure(
                        title = R.string.sign_in_verification_too_many_code_requests_error,
                        message = R.string.sign_in_verification_too_many_code_requests_error_body
                    )
                } else {
                    TLog.e(e, "Forgot password failed")
                    CognitoResult.Failure(
                        title = R.string.authentication_generic_error,
                        message = R.string.authentication_generic_error_body
                    )
                }
            }
        }

    override suspend fun confirmForgotPassword(
        username: String,
        newPassword: String,
        code: String
    ): CognitoResult =
        checkInternetConnection {
            try {
                amplifyWrapper.confirmResetPassword(username, newPassword, code)
                CognitoResult.Success
            } catch (e: Exception) {
                when {
                    // A limit error at confirmation gets the too-many-attempts strings, which
                    // differ from the too-many-code-requests strings forgotPassword uses when a
                    // code is requested.
                    e is LimitExceededException -> {
                        TLog.e("Confirm reset password failed - too many attempts")
                        CognitoResult.Failure(
                            title = R.string.sign_in_verification_too_many_attempts_error,
                            message = R.string.sign_in_verification_too_many_attempts_error_body
                        )
                    }

                    e is CodeMismatchException || e is ExpiredCodeException -> {
                        ConfirmVerificationResult.InvalidCode
                    }

                    else -> {
                        TLog.e(e, "Confirm reset password failed")
                        CognitoResult.Failure(
                            title = R.string.authentication_generic_error,
                            message = R.string.authentication_generic_error_body
                        )
                    }
                }
            }
        }

    /**
     * Runs on the dispatcher without the connectivity guard and returns an OperationResult
     * carrying the raw exception. The user is mapped to attributes before the try, so an exception
     * from attributeFormatter is not turned into a Failure and propagates to the caller.
     */
    override suspend fun updateUserDetails(user: MutableUser): OperationResult<Unit, Exception> {
        return withContext(dispatcher) {
            val attributes = attributeFormatter.map(user = user)
            try {
                amplifyWrapper.updateUserAttributes(attributes)
                OperationResult.Success(Unit)
            } catch (e: Exception) {
                OperationResult.Failure(e)
            }
        }
    }

    /**
     * Deletion goes only through the Parse session API; no Amplify call is made here, and the user
     * is not signed out.
     */
    override suspend fun deleteAccount(): OperationResult<Unit, Exception> {
        return withContext(dispatcher) {
            try {
                when (val response = parseSessionApi.deleteUserAccount()) {
                    is OperationResult.Failure -> {
                        // HttpError becomes APIErrorResponse with its status code and an empty
                        // message, NetworkError becomes NoInternetException, and any other error
                        // becomes NonfatalBellevelException.
                        val error = response.errorObject.let {
                            when (it) {
                                is ServiceError.HttpError -> APIErrorResponse(it.code, "")
                                is ServiceError.NetworkError -> NoInternetException()
                                else -> NonfatalBellevelException()
                            }
                        }
                        OperationResult.Failure(error)
                    }

                    is OperationResult.Success -> {
                        // The Success payload from the API is discarded; the caller only learns
                        // that deletion succeeded.
                        OperationResult.Success(Unit)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the API call, as opposed to returned failures, are wrapped
                // unchanged.
                OperationResult.Failure(e)
            }
        }
    }

    override suspend fun getCredentials(): OperationResult<AmazonCredentials, Exception> {
        return withContext(dispatcher) {
            try {
                val credentials = amplifyWrapper.getCredentials()
                // Only AWSTemporaryCredentials are accepted, because that type supplies the
                // session token passed first; any other credential type yields a Failure with an
                // IllegalStateException that has an empty message.
                if (credentials is AWSTemporaryCredentials) {
                    // The arguments are positional (session token, access key id, secret key), so
                    // their order must match AmazonCredentials' constructor.
                    OperationResult.Success(
                        AmazonCredentials(
                            credentials.sessionToken,
                            credentials.accessKeyId,
                            credentials.secretAccessKey
                        )
                    )
                } else {
                    OperationResult.Failure(
                        IllegalStateException("")
                    )
                }
            } catch (
                e: Exception
            ) {
                OperationResult.Failure(e)
            }
        }
    }

    override suspend fun getToken(): OperationResult<String, Exception> {
        return withContext(dispatcher) {
            try {
                val token = amplifyWrapper.getToken()
                // A null token from the wrapper becomes a Failure with an empty-message
                // IllegalStateException, so a Success here always holds a non-null String.
                if (token != null) {
                    OperationResult.Success(token)
                } else {
                    OperationResult.Failure(
                        IllegalStateException("")
                    )
                }
            } catch (
                e: Exception
            ) {
                OperationResult.Failure(e)
            }
        }
    }
}
