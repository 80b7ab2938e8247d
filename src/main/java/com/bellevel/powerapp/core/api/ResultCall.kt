/*
 * Wraps a Retrofit Call so that every outcome, HTTP error or thrown exception alike, reaches the
 * callback as a successful Response holding an OperationResult. enqueue forwards to the delegate
 * and maps its response or exception through the toResult helpers, which log each Failure via
 * alsoLog. Only asynchronous use is supported: execute throws.
 */
package com.bellevel.powerapp.core.api

import com.squareup.moshi.Moshi
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

internal class ResultCall<R, E : Any>(
    val moshi: Moshi,
    private val delegate: Call<R>,
    val successType: Type,
    val errorType: Type,
) : Call<OperationResult<R, ServiceError<E>>> {

    override fun enqueue(callback: Callback<OperationResult<R, ServiceError<E>>>) =
        delegate.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                callback.onResponse(
                    this@ResultCall,
                    Response.success(response.toResult())
                )
            }

            // Transport failures are also sent through onResponse, so callers receive a Failure
            // value rather than an exception.
            override fun onFailure(call: Call<R>, throwable: Throwable) {
                callback.onResponse(
                    this@ResultCall,
                    Response.success(throwable.toResult())
                )
            }
        })

    private fun Response<R>.toResult(): OperationResult<R, ServiceError<E>> {
        // Operation failure was returned. Get error response and return a [Failure]
        return if (!isSuccessful) {
            OperationResult.Failure(
                ServiceError.HttpError(code(), parseError(this))
            ).alsoLog()
        }

        // If success type is Unit, nothing to deserialise. Return Success(Unit)
        else if (successType == Unit::class.java) {
            // Erasure lets this cast pass at runtime; successType equals Unit only when R is Unit,
            // and any body sent is ignored.
            @Suppress("UNCHECKED_CAST")
            OperationResult.Success(Unit as R)
        }

        // Get Success response and return [Success]
        else {
            val body = body()
            // A 2xx response with no body, such as a 204 for a non-Unit type, becomes an
            // UnknownError failure instead of a null Success.
            if (body == null) {
                OperationResult.Failure(
                    ServiceError.UnknownError<E>(UnknownError("Response body was null"))
                ).alsoLog()
            } else {
                OperationResult.Success(body)
            }
        }
    }

    /**
     * Returns null when the error type is Unit or Void, when there is no error body, or when Moshi
     * cannot parse it; HttpError then carries only the code.
     */
    private fun parseError(response: Response<R>): E? = try {
        if (errorType == Unit::class.java || errorType == Void::class.java) {
            null // User is not interested in the error response
        } else {
            response.errorBody()?.string()?.let {
                moshi.adapter<E>(errorType).fromJson(it)
            }
        }
    } catch (e: Exception) {
        null // Unable to parse an error body.
    }

    private fun Throwable.toResult(): OperationResult<R, ServiceError<E>> {
        // The SSL exceptions are tested first because both extend IOException and would otherwise
        // be classed as NetworkError.
        val error: ServiceError<E> = when (this) {
            is SSLHandshakeException,
            is SSLPeerUnverifiedException,
            -> ServiceError.SSLError(this)

            is IOException -> ServiceError.NetworkError(this)
            else -> ServiceError.UnknownError(this)
        }
        return OperationResult.Failure(error).alsoLog()
    }

    private fun <T: ServiceError<E>> OperationResult.Failure<T>.alsoLog(): OperationResult.Failure<T> {
        // HttpError has a null cause, so HTTP failures are logged without a throwable.
        TLog.e(errorObject.cause, "Network Error")
        return this
    }

    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun timeout(): Timeout = delegate.timeout()
    /**
     * A cloned delegate is wrapped because a Retrofit Call can run only once.
     */
    override fun clone(): Call<OperationResult<R, ServiceError<E>>> = ResultCall(moshi, delegate.clone(), successType, errorType)
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun cancel() = delegate.cancel()
    override fun execute(): Response<OperationResult<R, ServiceError<E>>> = throw UnsupportedOperationException()
    override fun request(): Request = delegate.request()
}
