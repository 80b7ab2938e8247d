/*
 * Fails each request fast with NoInternetException when NetworkStateService reports no connection,
 * and otherwise passes the request on unchanged.
 */
package com.bellevel.powerapp.core.api.interceptor

import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.service.NetworkStateService
import okhttp3.Interceptor
import okhttp3.Response

class ApiConnectivityInterceptor(private val networkStateService: NetworkStateService): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throwing here means that no later interceptor and no network call runs for this request.
        if (!networkStateService.hasConnection) throw NoInternetException()

        return chain.proceed(chain.request())
    }
}
