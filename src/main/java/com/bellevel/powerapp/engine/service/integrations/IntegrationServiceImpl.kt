/*
 * Connects the user's account to external training services and disconnects it again. isConnected
 * reads link state from userService's auth details, or from a preference for Fit. getAuthUri
 * starts an OAuth round trip and records its state, getServiceForAuthState consumes that state
 * when the redirect returns, and applyExternalServiceToUser exchanges the code and links the
 * result. deauthorizeService revokes and unlinks, or for Fit clears the preference. The Fit
 * helpers wrap FitIntegration calls on the io scheduler.
 */
package com.bellevel.powerapp.engine.service.integrations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bellevel.powerapp.application.HubApplicationConfiguration
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.exception.APIErrorResponse
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.APIService
import com.bellevel.powerapp.core.service.SessionService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.fit.FitIntegration
import com.parse.ParseUser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Strava, TrainingPeaks and Garmin Connect are linked to the Parse user as its authData under the
 * provider's code: the user grants access on the provider's authorisation page, the code it
 * redirects back with is exchanged for an access token at the provider's token endpoint, and the
 * token with the provider's account id is linked. Google Fit goes through [FitIntegration] and the
 * userFitIntegration preference.
 */
class IntegrationServiceImpl @Inject constructor(
    private val userService: UserService,
    private val userPreferences: BellevelUserPreferences,
    private val apiService: APIService,
) : IntegrationService {

    /**
     * One FitIntegration per service instance, shared by every Fit call below.
     */
    private val fitIntegration = FitIntegration()

    /** Each authorisation's unguessable state, kept until its redirect comes back. */
    private val pendingAuthStates = ConcurrentHashMap<String, ServiceProvider>()

    /**
     * FIT is answered from the local preference alone; the other providers wait for
     * userService.userAuthDetails to emit. The FIT case inside the when only keeps it exhaustive,
     * since FIT is handled before the map.
     */
    override fun isConnected(service: ServiceProvider, context: Context): Observable<Boolean> =
        if (service == ServiceProvider.FIT) {
            Observable.just(userPreferences.userFitIntegration)
        } else {
            userService.userAuthDetails.map { details ->
                when (service) {
                    ServiceProvider.STRAVA -> details.hasStravaDetails()
                    ServiceProvider.GARMIN_CONNECT -> details.hasGarminConnectDetails()
                    ServiceProvider.TRAINING_PEAKS -> details.hasTrainingPeaksDetails()
                    ServiceProvider.FIT -> false
                }
            }
        }

    /**
     * Throws IllegalStateException when no user is signed in, as the link needs one.
     */
    override fun getAuthUri(service: ServiceProvider, redirectUri: String): Uri {
        // Checked before a state is stored, so a call without a signed-in user leaves nothing in
        // pendingAuthStates.
        checkNotNull(ParseUser.getCurrentUser()) { "No signed-in user to link ${service.getCode()} to" }
        // A fresh UUID on each call, so two calls for the same provider give two states, each
        // valid until consumed.
        val state = UUID.randomUUID().toString()
        pendingAuthStates[state] = service
        // For STRAVA the scope parameter is read,activity:write, percent-encoded by
        // appendQueryParameter; Garmin Connect sends an empty scope= parameter. baseUrl is read
        // again on every call.
        return Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath(OAUTH_AUTHORIZE_PATH)
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("approval_prompt", "auto")
            .appendQueryParameter("scope", scopeOf(service))
            .appendQueryParameter(IntegrationService.OAUTH_PARAM_STATE, state)
            .build()
    }

    /**
     * remove makes each state single-use: a repeated redirect with the same state, an unknown
     * state or a null state all yield null.
     */
    override fun getServiceForAuthState(state: String?): ServiceProvider? = state?.let { pendingAuthStates.remove(it) }

    /**
     * Emits the user's id once the account is linked and the user reloaded.
     */
    override fun applyExternalServiceToUser(service: ServiceProvider, code: String, address: String): Observable<String> =
        Observable.fromCallable { exchangeCode(service, code, address) }
            .subscribeOn(Schedulers.io())
            .concatMap { authData -> userService.linkAuthDataToUser(service.getCode(), authData) }
            .ignoreElements()
            .cast(String::class.java)
            .concatWith(Observable.defer { userService.forceUpdateCurrentUserDetails() })

    /**
     * For Fit, the access is dropped on io, the preference is cleared, and the current user's id
     * is emitted, or an empty string when no one is signed in.
     */
    override fun deauthorizeService(service: ServiceProvider, context: Context): Observable<String> =
        if (service == ServiceProvider.FIT) {
            Observable.fromCallable {
                fitIntegration.deauthorize(context.applicationContext)
                userPreferences.userFitIntegration = false
                ParseUser.getCurrentUser()?.objectId.orEmpty()
            }.subscribeOn(Schedulers.io())
        } else {
            // If revokeToken throws, for example NoInternetException, the stream fails before
            // unlink and the link stays. ignoreElements drops the unlink's items, and cast only
            // retypes the empty stream so that the reload's emissions follow it.
            Observable.fromCallable { revokeToken(service) }
                .subscribeOn(Schedulers.io())
                .concatMap { userService.unlinkAuthDataToUser(service.getCode()) }
                .ignoreElements()
                .cast(String::class.java)
                .concatWith(Observable.defer { userService.forceUpdateCurrentUserDetails() })
        }

    /**
     * Returns at once when the Fit preference is off. Otherwise it takes only the first emission
     * of the loaded session, passes its session (possibly null) to FitIntegration, and logs the
     * outcome. The returned Subscription is not kept, so the upload cannot be cancelled from here.
     */
    override fun uploadSessionToFit(sessionId: String, context: Context) {
        if (!userPreferences.userFitIntegration) return
        SessionService.getInstance().loadSession(sessionId)
            .first()
            .concatMap { fitIntegration.uploadSession(it?.session, context.applicationContext) }
            .subscribe(
                { uploaded -> TLog.i("Session {0} uploaded to Google Fit: {1}", sessionId, uploaded) },
                { e -> TLog.w(e, "Could not upload session {0} to Google Fit", sessionId) }
            )
    }

    override fun isFitAccessAuthorized(context: Context): Observable<Boolean> =
        Observable.fromCallable { fitIntegration.isFitAccessAuthorized(context.applicationContext) }
            .subscribeOn(Schedulers.io())

    /**
     * Reads the preference only; unlike isFitAccessAuthorized, it does not ask whether the account
     * access is still granted.
     */
    override fun isFitConnected(context: Context): Boolean = userPreferences.userFitIntegration

    /**
     * True when the user turned Fit on but the app has lost its access to the account.
     */
    override fun googleFitRequiresReconnecting(context: Context): Observable<Boolean> =
        if (!userPreferences.userFitIntegration) {
            // With Fit turned off there is nothing to reconnect.
            Observable.just(false)
        } else {
            // An error from the access check counts as not authorized, so it reads as needing a
            // reconnect instead of failing the stream.
            isFitAccessAuthorized(context)
                .onErrorReturn { false }
                .map { authorized -> !authorized }
        }

    override fun connectFit(activity: Activity) {
        fitIntegration.authorize(activity)
    }

    /**
     * The sign-in check runs on io; its Boolean comes from FitIntegration's reading of the intent.
     */
    override fun parseFitSignInResponse(intent: Intent): Observable<Boolean> =
        Observable.fromCallable { fitIntegration.isUserSignedIn(intent) }
            .subscribeOn(Schedulers.io())

    /**
     * POST oauth/token with the authorisation code; the answer's access token (and Strava's
     * athlete id) become the authData linked to the user.
     */
    private fun exchangeCode(service: ServiceProvider, code: String, redirectUri: String): Map<String, String> {
        // Fails before any request is built when offline; the exception reaches the subscriber of
        // applyExternalServiceToUser.
        if (!apiService.isConnectivityAvailable) throw NoInternetException()
        val request = Request.Builder()
            .url(baseUrl + OAUTH_TOKEN_PATH)
            .post(
                FormBody.Builder()
                    .add("client_id", CLIENT_ID)
                    .add("client_secret", CLIENT_SECRET)
                    .add("code", code)
                    .add("grant_type", "authorization_code")
                    .add("redirect_uri", redirectUri)
                    .build()
            )
            .build()
        // use closes the response even when the status check throws. The body is read before the
        // check so the error carries it, and a missing body becomes an empty string, which
        // JSONObject rejects on a success answer.
        val json = apiService.executeRequest(request).use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw APIErrorResponse(response.code, body)
            JSONObject(body)
        }
        // getString throws JSONException when access_token is absent, which fails the whole link.
        val accessToken = json.getString("access_token")
        // When the athlete object or its id is missing or empty, the access token is used as the
        // id. For example, {"access_token":"t","athlete":{"id":5}} gives id "5", and without
        // athlete the id is "t".
        val id = json.optJSONObject("athlete")?.optString("id")?.takeIf { it.isNotEmpty() } ?: accessToken
        // optString yields an empty string for a missing refresh_token or expires_in, so every
        // value in the map is non-null.
        return mapOf(
            "id" to id,
            "access_token" to accessToken,
            "refresh_token" to json.optString("refresh_token"),
            "expires_in" to json.optString("expires_in"),
        )
    }

    /**
     * POST oauth/deauthorize with the linked access token, so the provider drops the app's access
     * before the link is removed. A missing token has nothing to revoke.
     */
    private fun revokeToken(service: ServiceProvider) {
        // Throwing here when offline stops deauthorizeService before the unlink step.
        if (!apiService.isConnectivityAvailable) throw NoInternetException()
        // No signed-in user, a user that is not a ParseCustomUser, or no stored token returns
        // without a request, and the unlink still follows.
        val token = (ParseUser.getCurrentUser() as? ParseCustomUser)
            ?.authenticationData?.get(service.getCode())?.get("access_token") ?: return
        val request = Request.Builder()
            .url(baseUrl + OAUTH_DEAUTHORIZE_PATH)
            .header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("access_token", token).build())
            .build()
        // A non-success answer is only logged, so the unlink still goes ahead.
        apiService.executeRequest(request).use { response ->
            if (!response.isSuccessful) TLog.w("Deauthorize {0} answered {1}", service.getCode(), response.code)
        }
    }

    /**
     * Garmin Connect and Fit send an empty scope parameter.
     */
    private fun scopeOf(service: ServiceProvider): String = when (service) {
        ServiceProvider.STRAVA -> "read,activity:write"
        ServiceProvider.TRAINING_PEAKS -> "athlete:profile file:write"
        ServiceProvider.GARMIN_CONNECT, ServiceProvider.FIT -> ""
    }

    companion object {
        private const val OAUTH_AUTHORIZE_PATH = "oauth/authorize"
        private const val OAUTH_TOKEN_PATH = "oauth/token"
        private const val OAUTH_DEAUTHORIZE_PATH = "oauth/deauthorize"
        private const val CLIENT_ID = "bellevel-hub-android"
        private const val CLIENT_SECRET = "bellevel-hub-android"

        /** The providers' OAuth endpoints, reached like their APIs (IntegrationsApiModule). */
        private val baseUrl: String
            get() = System.getProperty(HubApplicationConfiguration.PROPERTY_HUB_BASE_URL) ?: "http://localhost:8380/"
    }
}
