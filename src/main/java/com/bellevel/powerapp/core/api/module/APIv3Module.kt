/*
 * Dagger providers for a singleton Moshi and two Retrofit services, APIv3 and ParseSessionApi,
 * both built through the top-level provideRetrofit. Both providers pass the same Moshi and the
 * same two interceptors, authInterceptor then localeInterceptor, and differ only in base URL and
 * service type. Each provideRetrofit call builds its own OkHttpClient, so the two services get
 * separate clients with matching 30-second timeouts.
 */
package com.bellevel.powerapp.core.api.module

import com.squareup.moshi.Moshi
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.api.APIv3
import com.bellevel.powerapp.core.api.ParseSessionApi
import com.bellevel.powerapp.core.api.ResultCallAdapterFactory
import com.bellevel.powerapp.core.api.interceptor.CognitoAuthInterceptor
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor
import com.bellevel.powerapp.core.util.ZonedDateTimeAdapter
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class APIv3Module {

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(ZonedDateTimeAdapter())
        .build()

    /**
     * apiv3BaseUrl is passed as is, while ParseSessionApi below uses apiBaseUrl.toString();
     * Retrofit throws at build time for a base URL whose path does not end in '/'.
     */
    @Provides
    @Singleton
    fun providesAPIv3(
        moshi: Moshi,
        authInterceptor: CognitoAuthInterceptor,
        localeInterceptor: LocaleInterceptor,
        applicationConfiguration: ApplicationConfiguration
    ): APIv3 =
        provideRetrofit(
            moshi,
            listOf(authInterceptor, localeInterceptor),
            applicationConfiguration.apiv3BaseUrl,
            PARSE_TIMEOUT
        ).create(APIv3::class.java)

    @Provides
    @Singleton
    fun providesParseSessionApi(
        moshi: Moshi,
        authInterceptor: CognitoAuthInterceptor,
        localeInterceptor: LocaleInterceptor,
        applicationConfiguration: ApplicationConfiguration
    ): ParseSessionApi =
        provideRetrofit(
            moshi,
            listOf(authInterceptor, localeInterceptor),
            applicationConfiguration.apiBaseUrl.toString(),
            PARSE_TIMEOUT
        ).create(ParseSessionApi::class.java)

    companion object {
        // Seconds, applied separately to connect, read and write, so a call can wait up to 30 s to
        // connect and up to 30 s again for each read.
        private const val PARSE_TIMEOUT = 30L
    }
}

fun provideRetrofit(
    moshi: Moshi,
    interceptors: List<Interceptor>,
    baseUrl: String,
    timeout: Long,
): Retrofit {

    val retrofitBuilder = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(ResultCallAdapterFactory(moshi))

    val builder = OkHttpClient.Builder().apply {
        // OkHttp runs application interceptors in the order added, so the first list entry sees
        // the request first and the response last.
        interceptors.forEach {
            addInterceptor(it)
        }
        connectTimeout(timeout, TimeUnit.SECONDS)
        readTimeout(timeout, TimeUnit.SECONDS)
        writeTimeout(timeout, TimeUnit.SECONDS)
    }

    return retrofitBuilder
        .client(builder.build())
        .baseUrl(baseUrl)
        .build()
}
