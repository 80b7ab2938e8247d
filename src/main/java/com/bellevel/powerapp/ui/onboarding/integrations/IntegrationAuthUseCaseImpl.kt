/*
 * Turns the callback-based results of the integration service into suspend functions that return
 * an OperationResult for connecting, authorizing and disconnecting external service providers. FIT
 * is handled in-process: a result callback is registered and then sign-in starts, and the caller
 * stays suspended until that result is parsed. Every other provider gets a browser intent for its
 * OAuth URI. The later redirect is matched back to a provider through getProviderForAuthState and
 * finished in handleOAuthResponse. Failures become an Error that carries the provider's display
 * name resource and a message resource, chosen by exception type or API status code.
 */
package com.bellevel.powerapp.ui.onboarding.integrations

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.gms.common.api.ApiException
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertSuccess
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.exception.APIErrorResponse
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider.FIT
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationAuthUseCase.Error
import com.bellevel.powerapp.ui.utils.ActivityResultApi
import com.bellevel.powerapp.utils.ChromeTabsUtil

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IntegrationAuthUseCaseImpl @Inject constructor(
    internal val integrationService: IntegrationService,
    private val activityResultApi: ActivityResultApi,
    private val activitiesApi: ActivitiesApi,
    internal val bellevelUserPreferences: BellevelUserPreferences
) : IntegrationAuthUseCase {

    /**
     * Resumes with the value emitted by the connection check. A failure is logged and reported as
     * false, so callers see an error the same way as "not connected".
     */
    override suspend fun isConnected(context: Context, provider: ServiceProvider) =
        suspendCoroutine<Boolean> { continuation ->
            integrationService
                .isConnected(provider, context)
                .subscribe(
                    { connected -> continuation.resume(connected) },
                    { throwable ->
                        TLog.w(throwable, "Failed to check connection for {0}", provider.name)
                        continuation.resume(false)
                    }
                )
        }

    override suspend fun connectToProvider(context: Context, provider: ServiceProvider):
        OperationResult<Intent?, Error> {

        // The connect event is logged before branching, so every attempt is counted, including
        // ones that fail later.
        AnalyticsHelper.getInstance().logEvent(provider.logEventTypeConnect())

        // For FIT the sign-in flow is launched from here, so a successful result is converted to
        // Success(null) and the caller gets no intent to start.
        if (provider == FIT) {
            return connectToFit().convertSuccess { null }
        } else {
            // Declared outside the try so the ActivityNotFoundException handler can include it in
            // the log. It is still null if getAuthUri itself threw.
            var uri: Uri? = null
            try {
                // LOCAL_INTEGRATIONS_URI is the redirect target. The same value is passed to
                // applyExternalServiceToUser in handleOAuthResponse when the code is exchanged.
                uri = integrationService
                    .getAuthUri(provider, IntegrationsFragment.LOCAL_INTEGRATIONS_URI)

                // FLAG_ACTIVITY_NO_HISTORY keeps the launched browser activity out of the back
                // stack once the user leaves it, for example after the redirect.
                val oauthIntent =
                    ChromeTabsUtil.chromeTabsUriIntent(context, uri).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

                // The intent is only returned, not started; the caller is responsible for
                // launching it.
                return OperationResult.Success(oauthIntent)
            } catch (e: IllegalStateException) {
                // An IllegalStateException from building the URI or intent is reported as the
                // generic authentication error for this provider.
                TLog.w(e, "Failed to Connect to External Service, User was not ready!")
                return OperationResult.Failure(genericAuthenticationError(provider))
            } catch (e: ActivityNotFoundException) {
                TLog.w(
                    e,
                    "Could not open an external application to view URL ({0}): {1}",
                    provider.name, uri
                )

                // Uses a dedicated message telling the user no browser is available, instead of
                // the generic authentication error.
                return OperationResult.Failure(
                    Error(
                        provider.serviceDisplayNameRes,
                        TextResource.Resource(R.string.err_msg_missing_browser)
                    )
                )
            }
        }
    }

    private suspend fun connectToFit(
    ): OperationResult<Unit, Error> {
        // Without a current activity the call fails at once, before any result callback is
        // registered or sign-in is started.
        val currentActivity = activitiesApi.getCurrentActivity() ?: return OperationResult.Failure(
            GENERIC_FIT_ERROR
        )

        // Suspends until the activity result for id REQUEST_FIT_AUTH arrives; nothing else resumes this
        // continuation, so if no result is ever delivered the caller stays suspended.
        return suspendCoroutine { continuation ->
            activityResultApi.getResultForId(IntegrationService.REQUEST_FIT_AUTH) { resultCode, data ->
                if (resultCode != Activity.RESULT_CANCELED && data != null) {

                    // Only results that are not cancelled and that carry data are parsed; anything
                    // else goes to the else branch below.
                    integrationService
                        .parseFitSignInResponse(data)
                        .subscribe(
                            { signedIn ->
                                if (signedIn) {
                                    // The preference is written only on a successful sign-in, so
                                    // it is set to true here and a failed or declined sign-in
                                    // leaves the stored value unchanged.
                                    bellevelUserPreferences.userFitIntegration = signedIn

                                    continuation.resume(OperationResult.Success(Unit))
                                } else {
                                    continuation.resume(
                                        OperationResult.Failure(GENERIC_FIT_ERROR)
                                    )
                                }
                            },
                            { throwable ->
                                val error = when (throwable) {
                                    is NoInternetException ->
                                        genericConnectionError(FIT)
                                    is APIErrorResponse ->
                                        Error(
                                            FIT.serviceDisplayNameRes,
                                            TextResource.Resource(
                                                R.string.err_msg_could_not_connect_with_service,
                                                listOf(FIT.serviceDisplayNameRes)
                                            )
                                        )
                                    else -> {
                                        // Only unexpected errors are logged; no-internet and API
                                        // errors are mapped to user messages without logging.
                                        TLog.w(
                                            throwable,
                                            "Failed to get signed-in account with Google Fit"
                                        )
                                        GENERIC_FIT_ERROR
                                    }
                                }

                                continuation.resume(OperationResult.Failure(error))
                            }
                        )
                } else {
                    // A cancelled result, or one without data, is treated as a failed Fit
                    // authentication.
                    continuation.resume(OperationResult.Failure(GENERIC_FIT_ERROR))
                }
            }
            // Fit sign-in starts only after the result callback for id REQUEST_FIT_AUTH is registered, so the
            // result cannot arrive before something is waiting for it.
            integrationService.connectFit(currentActivity)
        }
    }

    /**
     * Resolves which provider an OAuth redirect belongs to from its state parameter, so
     * handleOAuthResponse can be called with the right provider.
     */
    override fun getProviderForAuthState(state: String?): ServiceProvider? =
        integrationService.getServiceForAuthState(state)

    override suspend fun handleOAuthResponse(
        provider: ServiceProvider,
        code: String?,
        error: String?
    ): OperationResult<Unit, Error> {
        // The code is checked before the error parameter. A redirect with both an invalid code and
        // an error therefore takes this branch, and both checks report the same generic
        // authentication error.
        if (!provider.isCallbackCodeValid(code)) {
            TLog.w("invalid callback code for service [service: ${provider.name}, code: $code]")
            return OperationResult.Failure(genericAuthenticationError(provider))
        }

        if (!error.isNullOrEmpty()) {
            // The log reports the code rather than the error text. A non-empty error fails even
            // when the code was valid.
            TLog.w("callback error for service [service: ${provider.name}, code: $code]")
            return OperationResult.Failure(genericAuthenticationError(provider))
        }

        // Emitted values are ignored and success is signalled only on completion. The code passes
        // through orEmpty(), although the validity check above has already run on it.
        return suspendCoroutine { continuation ->
            integrationService
                .applyExternalServiceToUser(
                    provider,
                    code.orEmpty(),
                    IntegrationsFragment.LOCAL_INTEGRATIONS_URI
                )
                .subscribe(
                    {
                        // no-op, no value will be returned
                    },

                    { throwable ->
                        TLog.w(
                            throwable,
                            "Could not link/save {0} to current user profile",
                            provider.getCode()
                        )

                        // toIntegrationError picks the message. For example, an APIErrorResponse
                        // with status 208 gives the "already linked" message, and status 500 gives
                        // "could not connect".
                        continuation.resume(
                            OperationResult.Failure(throwable.toIntegrationError(provider))
                        )
                    },

                    { // on complete
                        continuation.resume(OperationResult.Success(Unit))
                    }
                )
        }
    }

    override suspend fun disconnectFromProvider(
        context: Context,
        provider: ServiceProvider
    ): OperationResult<Unit, Error> {

        // Disconnect follows the same pattern as linking: emitted values are ignored, and
        // completion is success.
        return suspendCoroutine { continuation ->
            integrationService
                .deauthorizeService(provider, context)
                .subscribe(
                    { // on next
                        // no-op
                    },
                    { throwable ->
                        if (throwable is NoInternetException) {
                            // A missing connection maps to the shared connect-fail message rather
                            // than the disconnect-specific one.
                            continuation.resume(
                                OperationResult.Failure(genericConnectionError(provider))
                            )
                        } else if ((throwable.cause as? ApiException)?.statusCode == 4) {
                            // Status code 4 (sign-in required) is treated as already disconnected
                            continuation.resume(OperationResult.Success(Unit))
                        } else {
                            // Any other failure is reported as could-not-disconnect, with the
                            // provider's display name as the format argument.
                            val error =
                                Error(
                                    provider.serviceDisplayNameRes,
                                    TextResource.Resource(
                                        R.string.err_msg_could_not_disconnect_from_service,
                                        listOf(provider.serviceDisplayNameRes)
                                    )
                                )

                            continuation.resume(OperationResult.Failure(error))
                        }
                    },
                    { // on complete
                        // Completion resumes with success. The status-code-4 branch above resumes
                        // with the same success result.
                        continuation.resume(OperationResult.Success(Unit))
                    }
                )
        }
    }

    /**
     * Used for an invalid callback code, an OAuth error parameter and a failure to build the auth
     * URI.
     */
    private fun genericAuthenticationError(provider: ServiceProvider) =
        Error(
            provider.serviceDisplayNameRes,
            TextResource.Resource(R.string.err_msg_could_not_authenticate)
        )

    /**
     * Shared by toIntegrationError, the Fit error mapping and deauthorization whenever a
     * NoInternetException occurs.
     */
    internal fun genericConnectionError(provider: ServiceProvider) =
        Error(
            provider.serviceDisplayNameRes,
            TextResource.Resource(R.string.err_msg_connect_fail)
        )

    /**
     * The cases are tested in order, so a NoInternetException is never checked for a status code.
     * Any throwable that is not an APIErrorResponse, or that has a status other than 208, falls
     * through to the could-not-connect message.
     */
    internal fun Throwable.toIntegrationError(provider: ServiceProvider) =
        when {
            this is NoInternetException -> genericConnectionError(provider)
            (this as? APIErrorResponse)?.statusCode == 208 ->
                Error(
                    provider.serviceDisplayNameRes,
                    TextResource.Resource(
                        R.string.err_msg_service_account_already_linked,
                        listOf(provider.serviceDisplayNameRes)
                    )
                )
            else ->
                Error(
                    provider.serviceDisplayNameRes,
                    TextResource.Resource(
                        R.string.err_msg_could_not_connect_with_service,
                        listOf(provider.serviceDisplayNameRes)
                    )
                )
        }

    companion object {
        /**
         * Built once in the companion object and has the same content as
         * genericAuthenticationError(FIT). It is used for a missing activity, a cancelled or false
         * sign-in, and unexpected parse errors.
         */
        val GENERIC_FIT_ERROR = IntegrationAuthUseCase.Error(
            FIT.serviceDisplayNameRes,
            TextResource.Resource(R.string.err_msg_could_not_authenticate)
        )
    }
}
