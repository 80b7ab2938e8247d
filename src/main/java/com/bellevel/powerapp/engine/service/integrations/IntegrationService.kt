package com.bellevel.powerapp.engine.service.integrations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import rx.Observable

/**
 * Class is responsible for performing actions on external integrations of users app data
 */
interface IntegrationService {

    /**
     * Checks if application is connected with a user's [service] account.
     * @return [Observable] with [Boolean] value,
     */
    fun isConnected(service: ServiceProvider, context: Context): Observable<Boolean>

    /**
     * Returns a request URI for OAuth redirection to the given [service] application.
     * @param service the service
     * @param redirectUri the uri of the activity to return to, which will receive the
     * authentication credential.
     * @return the full authorization URI.
     */
    fun getAuthUri(service: ServiceProvider, redirectUri: String): Uri

    /**
     * The service whose [getAuthUri] issued this redirect's state, once; null for any other state,
     * so a redirect that the app did not ask for links nothing.
     */
    fun getServiceForAuthState(state: String?): ServiceProvider?

    /**
     * Sends a request to their API to obtain an authentication token for the user's account.
     * @return [Observable] with [String] message on success.
     */
    fun applyExternalServiceToUser(service: ServiceProvider,
                                   code: String, address: String): Observable<String>

    /**
     * Emits a String message, like applyExternalServiceToUser.
     */
    fun deauthorizeService(service: ServiceProvider, context: Context): Observable<String>

    /**
     * Returns nothing, so callers get no completion or failure signal from the upload.
     */
    fun uploadSessionToFit(sessionId: String, context: Context)

    fun isFitAccessAuthorized(context: Context): Observable<Boolean>

    /**
     * Answers synchronously, unlike isFitAccessAuthorized, which emits through an Observable.
     */
    fun isFitConnected(context: Context): Boolean

    fun googleFitRequiresReconnecting(context: Context): Observable<Boolean>

    /**
     * Needs an Activity because Fit authorization is requested with REQUEST_FIT_AUTH.
     */
    fun connectFit(activity: Activity)

    fun parseFitSignInResponse(intent: Intent): Observable<Boolean>

    companion object {
        /** Activity request code for Fit authorization  */
        const val REQUEST_FIT_AUTH = 7
        // OAuth redirect query parameter carrying the authorization code for
        // applyExternalServiceToUser.
        const val OAUTH_PARAM_CODE = "code"

        /** OAuth GET request error parameter.  */
        const val OAUTH_PARAM_ERROR = "error"

        /** OAuth request status parameter.  */
        const val OAUTH_PARAM_STATE = "state"

        /** Status code Key.  */
        const val OAUTH_STATUS_CODE = "statusCode"
    }
}
