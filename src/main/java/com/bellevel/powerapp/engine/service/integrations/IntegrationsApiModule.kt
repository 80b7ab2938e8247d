/*
 * Dagger module that builds the Strava and TrainingPeaks Retrofit clients. Each provider gets its
 * own singleton AuthTokenInterceptor, told apart by a qualifier annotation. That interceptor is
 * the only one passed to provideRetrofit, along with the shared Moshi, the base URL and the
 * timeout.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Moshi
import com.bellevel.powerapp.application.HubApplicationConfiguration
import com.bellevel.powerapp.core.api.module.provideRetrofit
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * [Module] which provides [Retrofit] services implementations to enable access the external resources.
 */
@Module
class IntegrationsApiModule {

    companion object {
        /**
         * The same timeout value is passed for both clients.
         */
        private const val TIMEOUT = 15L

        /**
         * Strava and TrainingPeaks are reached through the hub base URL setting (system property
         * bellevel.hub.url), whose server on this machine serves their APIs.
         */
        private val baseUrl: String
            get() = System.getProperty(HubApplicationConfiguration.PROPERTY_HUB_BASE_URL) ?: "http://localhost:8380/"
    }

    @Provides @Singleton @StravaAuthInterceptor
    fun providesStravaAuthTokenInterceptor(): AuthTokenInterceptor =
        AuthTokenInterceptor(IntegrationDataProvider.STRAVA)

    @Provides @Singleton @TrainingPeaksAuthInterceptor
    fun providesTrainingPeaksAuthTokenInterceptor(): AuthTokenInterceptor =
        AuthTokenInterceptor(IntegrationDataProvider.TRAINING_PEAKS)

    /**
     * The qualifier on this parameter must match the one on the interceptor provider, otherwise
     * Dagger cannot tell the two AuthTokenInterceptor bindings apart.
     */
    @Provides @Singleton
    fun providesStravaApi(
        moshi: Moshi,
        @StravaAuthInterceptor authTokenInterceptor: AuthTokenInterceptor
    ): StravaApi =
        provideRetrofit(moshi, listOf(authTokenInterceptor), baseUrl, TIMEOUT)
            .create(StravaApi::class.java)

    /**
     * Same setup as Strava, except for the interceptor qualifier and the service interface.
     */
    @Provides @Singleton
    fun providesTrainingPeaksApi(
        moshi: Moshi,
        @TrainingPeaksAuthInterceptor authTokenInterceptor: AuthTokenInterceptor
    ): TrainingPeaksApi =
        provideRetrofit(moshi, listOf(authTokenInterceptor), baseUrl, TIMEOUT)
            .create(TrainingPeaksApi::class.java)

}
