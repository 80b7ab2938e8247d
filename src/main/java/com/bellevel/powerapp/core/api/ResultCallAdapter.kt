/*
 * Links ResultCallAdapterFactory to ResultCall: it reports the success body type so that Retrofit
 * picks a converter for R, and wraps each created Call in a ResultCall.
 */
package com.bellevel.powerapp.core.api

import com.squareup.moshi.Moshi
import com.bellevel.powerapp.common.utils.OperationResult
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ResultCallAdapter<R, E : Any>(
        private val moshi: Moshi,
        private val successType: Type,
        private val errorType: Type,
) : CallAdapter<R, Call<OperationResult<R, ServiceError<E>>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<R>): Call<OperationResult<R, ServiceError<E>>> =
        ResultCall(moshi, call, successType, errorType)
}
