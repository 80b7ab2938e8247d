/*
 * Adds an OkHttp bearer Authorization header for one integration provider to each request passing
 * through. The token comes from the current Parse user's authentication data, looked up by
 * provider key and then by the access_token key; when it is missing or blank the request goes out
 * unchanged after a warning.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor @Inject constructor(
    private val dataProvider: IntegrationDataProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = getToken(dataProvider)

        return if (token.isNullOrBlank()) {
            TLog.w("Token for $dataProvider not found")
            chain.proceed(request = chain.request())
        } else {
            val newRequest = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()

            chain.proceed(request = newRequest)
        }
    }

    private fun getToken(dataProvider: IntegrationDataProvider): String? {
        // With no current user, or one that is not a ParseCustomUser, data is null and the lookups
        // below yield null.
        val data = (ParseCustomUser.getCurrentUser() as? ParseCustomUser)?.authenticationData

        return when (dataProvider) {
            IntegrationDataProvider.TRAINING_PEAKS -> data?.get(TRAINING_PEAKS_KEY)?.get(TOKEN_KEY)
            IntegrationDataProvider.STRAVA -> data?.get(STRAVA_KEY)?.get(TOKEN_KEY)
            // This throws out of intercept, so an interceptor built for FIT fails every request.
            IntegrationDataProvider.FIT -> throw IllegalArgumentException("No Token Required For Fit")
        }
    }

    companion object {
        const val TRAINING_PEAKS_KEY = "trainingPeaks"
        const val STRAVA_KEY = "strava"
        const val TOKEN_KEY = "access_token"
    }
}
