/*
 * Builds a local HTTP 401 response for a request without contacting the server;
 * CognitoAuthInterceptor uses it when no auth token can be obtained.
 */
package com.bellevel.powerapp.core.api.interceptor

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object InterceptorUtils {

    private const val UNAUTHORIZED_MESSAGE = "Unauthorized"
    private const val UNAUTHORIZED_HTTP_CODE = 401

    fun unauthorizedResponse(request: Request): Response {
        return Response.Builder()
            .request(request)
            .code(UNAUTHORIZED_HTTP_CODE)
            .protocol(Protocol.HTTP_1_1)
            .message(UNAUTHORIZED_MESSAGE)
            .body("".toResponseBody(null))
            .build()
    }
}
