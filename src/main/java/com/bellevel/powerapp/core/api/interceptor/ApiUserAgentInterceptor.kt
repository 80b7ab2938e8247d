/*
 * Sets the User-Agent header of each outgoing request to the injected string.
 */
package com.bellevel.powerapp.core.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ApiUserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent value already on the request instead of adding a second
        // one.
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
