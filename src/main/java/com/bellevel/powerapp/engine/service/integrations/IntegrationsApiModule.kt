package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Moshi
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
         * Shared by both clients. Its unit is whatever provideRetrofit expects.
         */
        private const val TIMEOUT = 15L
    }

    /**
     * Each service gets its own qualified singleton interceptor, bound to its provider, so Strava
     * and TrainingPeaks tokens stay apart.
     */
    @Provides @Singleton @StravaAuthInterceptor
    fun providesStravaAuthTokenInterceptor(): AuthTokenInterceptor =
        AuthTokenInterceptor(IntegrationDataProvider.STRAVA)

    @Provides @Singleton @TrainingPeaksAuthInterceptor
    fun providesTrainingPeaksAuthTokenInterceptor(): AuthTokenInterceptor =
        AuthTokenInterceptor(IntegrationDataProvider.TRAINING_PEAKS)

    /**
     * The qualifier selects the Strava interceptor. Without it, Dagger could not tell the two
     * AuthTokenInterceptor bindings apart.
     */
    @Provides @Singleton
    fun providesStravaApi(
        moshi: Moshi,
        @StravaAuthInterceptor authTokenInterceptor: AuthTokenInterceptor
    ): StravaApi =
        provideRetrofit(moshi, listOf(authTokenInterceptor), "https://www.strava.com", TIMEOUT)
            .create(StravaApi::class.java)

    @Provides @Singleton
    fun providesTrainingPeaksApi(
        moshi: Moshi,
        @TrainingPeaksAuthInterceptor authTokenInterceptor: AuthTokenInterceptor
    ): TrainingPeaksApi =
        provideRetrofit(moshi, listOf(authTokenInterceptor), "https://api.trainingpeaks.com/", TIMEOUT)
            .create(TrainingPeaksApi::class.java)

}
