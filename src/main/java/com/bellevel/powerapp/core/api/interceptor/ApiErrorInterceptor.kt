/*
 * Turns selected HTTP status codes into exceptions once the response arrives, so callers get
 * exceptions instead of those responses.
 */
package com.bellevel.powerapp.core.api.interceptor

import com.bellevel.powerapp.core.exception.ApplicationForceUpdateException
import com.bellevel.powerapp.core.exception.UnauthorizedUserException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val statusCode = response.code

        if (statusCode == 401 || statusCode == 403) {
            // The body is closed before throwing because the caller never receives this response
            // and so cannot close it.
            response.close()
            throw UnauthorizedUserException(statusCode, null)
        }

        // A 410 status is handled apart from 401 and 403 and raises a force-update exception
        // instead.
        if (statusCode == 410) {
            response.close()
            throw ApplicationForceUpdateException(null)
        }

        return response
    }
}
