/*
 * Adds a "locale" header to each outgoing request, holding the device's default language code,
 * such as "en".
 */
package com.bellevel.powerapp.core.api.interceptor

import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class LocaleInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(HEADER_LOCALE, Locale.getDefault().language)
            .build()

        return chain.proceed(request)
    }

    private companion object {
        private const val HEADER_LOCALE = "locale"
    }
}
