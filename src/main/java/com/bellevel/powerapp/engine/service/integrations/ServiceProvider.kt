/*
 * Maps each supported service to its integration code, its analytics connect and disconnect
 * events, its string resources and its handling of callback URIs. Each constant carries a code
 * string that getCode exposes through IntegrationServiceProvider and that fromCode matches back to
 * the constant. Every per-service lookup is an exhaustive when over this. Adding a constant
 * therefore forces every mapping to be extended before the code compiles. Callback handling splits
 * the constants into two groups: Garmin Connect reports its outcome through a statusCode query
 * parameter, and the others report through an error parameter and a separate code.
 */
package com.bellevel.powerapp.engine.service.integrations

import android.net.Uri
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.service.IntegrationServiceProvider
import com.bellevel.powerapp.ui.onboarding.integrations.TextResource

enum class ServiceProvider(private val code: String) : IntegrationServiceProvider {

    STRAVA("strava"), GARMIN_CONNECT("garminConnect"), TRAINING_PEAKS("trainingPeaks"), FIT("fit");

    override fun getCode(): String = code

    fun logEventTypeDisconnect(): AnalyticsEventType {
        return when(this) {
            STRAVA -> AnalyticsEventType.DISCONNECT_STRAVA
            GARMIN_CONNECT -> AnalyticsEventType.DISCONNECT_GARMIN_CONNECT
            TRAINING_PEAKS -> AnalyticsEventType.DISCONNECT_TRAINING_PEAKS
            FIT -> AnalyticsEventType.DISCONNECT_FIT
        }
    }

    fun logEventTypeConnect(): AnalyticsEventType {
        return when(this) {
            STRAVA -> AnalyticsEventType.CONNECT_STRAVA
            GARMIN_CONNECT -> AnalyticsEventType.CONNECT_GARMIN_CONNECT
            TRAINING_PEAKS -> AnalyticsEventType.CONNECT_TRAINING_PEAKS
            FIT -> AnalyticsEventType.CONNECT_FIT
        }
    }

    fun contentDescriptionConnected(): Int =
        when (this) {
            STRAVA -> R.string.connect_strava
            GARMIN_CONNECT -> R.string.connect_garmin_connect
            TRAINING_PEAKS -> R.string.connect_trainingpeaks
            FIT -> R.string.connect_fit
        }

    fun contentDescriptionDisconnected(): Int =
        when (this) {
            STRAVA -> R.string.disconnect_strava
            GARMIN_CONNECT -> R.string.disconnect_garmin_connect
            TRAINING_PEAKS -> R.string.disconnect_trainingpeaks
            FIT -> R.string.disconnect_fit
        }

    val serviceDisplayNameRes: TextResource get() =
        TextResource.Resource(
            when (this) {
                STRAVA -> R.string.label_service_strava
                GARMIN_CONNECT -> R.string.label_service_garmin_connect
                TRAINING_PEAKS -> R.string.label_service_tp
                FIT -> R.string.label_service_fit
            }, emptyList()
        )

    val serviceDisconnectMessageRes: Int get() =
        when (this) {
            STRAVA -> R.string.disconnect_strava
            GARMIN_CONNECT -> R.string.disconnect_garmin_connect
            TRAINING_PEAKS -> R.string.disconnect_trainingpeaks
            FIT -> R.string.disconnect_fit
        }

    /**
     * Returns null when the callback carries no error. For the other services, the raw error
     * parameter is returned, or null when it is absent. For Garmin Connect, statusCode 200 gives
     * null and 401, 400 and 404 give fixed messages. Any other value is echoed, so statusCode=503
     * gives "503: unknown", and a URI without statusCode gives "null: unknown".
     */
    fun extractCallbackError(uri: Uri): String? {
        return when (this) {
            STRAVA, TRAINING_PEAKS, FIT -> uri.getQueryParameter("error")
            GARMIN_CONNECT -> {
                when (uri.getQueryParameter("statusCode")) {
                    "200" -> null
                    "401" -> "code 401: Not Authorised"
                    "400" -> "code 400: Bad Request"
                    "404" -> "code 404: Not Found"
                    else -> "${uri.getQueryParameter("statusCode")}: unknown"
                }
            }
        }
    }


    /**
     * Garmin Connect is accepted whatever code is passed, null included. The other services need a
     * code that CommonUtils.isNullOrEmpty rejects as neither null nor empty.
     */
    fun isCallbackCodeValid(code: String?): Boolean {
        return when (this) {
            STRAVA, TRAINING_PEAKS, FIT -> !CommonUtils.isNullOrEmpty(code)
            GARMIN_CONNECT -> true
        }
    }

    companion object {

        /**
         * Matching ignores case, so "STRAVA" and "strava" both give STRAVA. A null or unknown code
         * gives null.
         */
        fun fromCode(code: String?): ServiceProvider? {
            values().forEach {
                if (it.code.equals(code, true)) {
                    return it
                }
            }
            return null
        }
    }
}
