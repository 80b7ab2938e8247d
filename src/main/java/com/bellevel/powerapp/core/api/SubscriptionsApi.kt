/*
 * Declares the subscription endpoints, which read the current status and post a
 * SubscribeRequestBody to the google path; both share one response type and one typed error.
 */
package com.bellevel.powerapp.core.api

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.subscriptions.SubscribeRequestBody
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatusError
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SubscriptionsApi {

    @GET("v1/account/subscription/status")
    suspend fun getSubscriptionStatus(): OperationResult<SubscriptionStatusResponse, ServiceError<SubscriptionStatusError>>

    /**
     * With SubscriptionStatusError as the error type, ResultCall parses a non-2xx body with Moshi
     * into HttpError.error, which is null when parsing fails.
     */
    @POST("v1/account/subscription/google")
    suspend fun subscribe(
        @Body body: SubscribeRequestBody,
    ): OperationResult<SubscriptionStatusResponse, ServiceError<SubscriptionStatusError>>
}
