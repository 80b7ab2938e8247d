/*
 * Tells Retrofit which methods ResultCallAdapter handles: only return types shaped
 * Call<OperationResult<S, ServiceError<E>>>. Any other shape gets null so that Retrofit tries the
 * next factory, while a raw generic type fails a check.
 */
package com.bellevel.powerapp.core.api

import com.squareup.moshi.Moshi
import com.bellevel.powerapp.common.utils.OperationResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory(private val moshi: Moshi) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Retrofit presents a suspend method to this factory as Call of its declared return type,
        // so suspend functions returning OperationResult pass this test.
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "Return type must be a parametrised type." }

        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != OperationResult::class.java) {
            return null
        }

        check(responseType is ParameterizedType) { "Response type must be a parametrised type." }
        val errorType = getParameterUpperBound(1, responseType)
        if (getRawType(errorType) != ServiceError::class.java) {
            return null
        }

        check(errorType is ParameterizedType) { "Error Response type must be a parametrised type." }

        // For example, Call<OperationResult<SubscriptionStatusResponse,
        // ServiceError<SubscriptionStatusError>>> yields success type SubscriptionStatusResponse
        // and error type SubscriptionStatusError.
        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(0, errorType)
        return ResultCallAdapter<Any, Any>(moshi, successBodyType, errorBodyType)
    }
}
