/*
 * Turns the asynchronous product-details callback into one result for a suspended caller. On an OK
 * response it resumes the continuation with the first returned product whose id equals the
 * configured product id. On any other response code it logs the code and resumes with null.
 */
package com.bellevel.powerapp.core.subscriptions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.config.AndroidSubscriptionConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Listener for subscription details.
 */
internal class SubscriptionDetailsListener(
    private val continuation: Continuation<ProductDetails?>,
    private val androidSubConfig: AndroidSubscriptionConfig,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        when (val error = billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK response with an empty list or no matching id also resumes with null, so
                // callers cannot tell a missing product from a failed query.
                val subscriptionDetails = productDetailsList.firstOrNull {
                    it.productId == androidSubConfig.productId
                }
                continuation.resume(subscriptionDetails)
            }
            else -> {
                TLog.e("Unable to fetch products. Error: $error.")
                continuation.resume(null)
            }
        }
    }
}
