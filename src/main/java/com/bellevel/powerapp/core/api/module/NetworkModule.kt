/*
 * Builds the general OkHttp setup: a private helper assembles a builder with 180-second timeouts
 * and a fixed interceptor chain, exposed both as a built OkHttpClient and as an unbuilt builder.
 * Neither provider is scoped, so each injection creates a new one, while APIService is a singleton
 * created once from the client it receives.
 */
package com.bellevel.powerapp.core.api.module

import android.content.Context
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.api.interceptor.ApiConnectivityInterceptor
import com.bellevel.powerapp.core.api.interceptor.ApiErrorInterceptor
import com.bellevel.powerapp.core.api.interceptor.ApiUserAgentInterceptor
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor
import com.bellevel.powerapp.core.service.APIService
import com.bellevel.powerapp.core.service.NetworkStateService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

@Module
class NetworkModule {
    @Provides
    fun providesOkHttpClient(
        @Named("UserAgent")
        userAgent: String?,
        errorInterceptor: ApiErrorInterceptor,
        localeInterceptor: LocaleInterceptor,
        networkStateService: NetworkStateService
    ): OkHttpClient =
        httpClientBuilder(userAgent, errorInterceptor, localeInterceptor, networkStateService).build()

    /**
     * Returns a fresh builder on each injection, so a caller can add settings before build without
     * affecting other clients.
     */
    @Provides
    fun providesOkHttpClientBuilder(
        @Named("UserAgent")
        userAgent: String?,
        errorInterceptor: ApiErrorInterceptor,
        localeInterceptor: LocaleInterceptor,
        networkStateService: NetworkStateService
    ): OkHttpClient.Builder =
        httpClientBuilder(userAgent, errorInterceptor, localeInterceptor, networkStateService)

    @Provides
    @Singleton
    fun providesApiService(
        @ApplicationContext context: Context,
        applicationConfiguration: ApplicationConfiguration,
        httpClientBuilder: OkHttpClient
    ): APIService =
        APIService.init(context, applicationConfiguration, httpClientBuilder)

    private fun httpClientBuilder(
        userAgent: String?,
        errorInterceptor: ApiErrorInterceptor,
        localeInterceptor: LocaleInterceptor,
        networkStateService: NetworkStateService
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            connectTimeout(180, TimeUnit.SECONDS)
            readTimeout(180, TimeUnit.SECONDS)
            writeTimeout(180, TimeUnit.SECONDS)
            // Network interceptors run for each request sent over the network, including
            // redirects, and are skipped for cached responses; the user-agent one is added first,
            // so it runs before errorInterceptor on the way out.
            if (!userAgent.isNullOrEmpty()) {
                addNetworkInterceptor(ApiUserAgentInterceptor(userAgent))
            }
            // Application interceptors run once per call in the order added: the connectivity
            // check before the locale interceptor, both ahead of the network interceptors.
            addInterceptor(ApiConnectivityInterceptor(networkStateService))
            addInterceptor(localeInterceptor)
            addNetworkInterceptor(errorInterceptor)
        }
    }
}
