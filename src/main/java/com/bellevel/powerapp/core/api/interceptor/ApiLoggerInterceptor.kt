/*
 * Logs each request and its outcome under one tag, giving both lines the same sequence number so a
 * request can be matched to its response in the log.
 */
package com.bellevel.powerapp.core.api.interceptor

import com.bellevel.powerapp.common.logger.TLog
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.Response

class ApiLoggerInterceptor : Interceptor {

    /**
     * Atomic because intercept can run on several threads at once, and getAndIncrement gives each
     * request its own id, starting at 1.
     */
    private val requestCounter = AtomicInteger(1)

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        val requestId = requestCounter.getAndIncrement()

        val request = chain.request()
        val fullUrl = String.format("%s %s", request.method, request.url)

        TLog.v(LOG_TAG, null, " -> Request ({0}): {1}", requestId, fullUrl)

        try {
            val response = chain.proceed(request)

            // Covers later interceptors and the network: a start at 1000 ms and a return at 1250
            // ms logs 250 ms.
            val duration = System.currentTimeMillis() - startTime

            TLog.v(
                LOG_TAG,
                null,
                " <- Response ({0}) statusCode: {1} in {2} ms: {3}",
                requestId,
                response.code,
                duration,
                fullUrl
            )

            return response
        } catch (e: IOException) {
            TLog.w(LOG_TAG, e, "Error on request ({0}): {1}", requestId, fullUrl)
            // Rethrown so logging leaves error handling unchanged; other exception types pass
            // through without a log line.
            throw e
        }
    }

    companion object {
        private val LOG_TAG: String? = "APIRequestLog"
    }
}
