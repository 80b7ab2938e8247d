/*
 * Declares the subscription contract that callers depend on: status, pending purchase and offer
 * details are exposed as flows, with currentSubscriptionStatus as a synchronous read of the
 * status. Refresh, restore and configuration loading report failure through OperationResult with
 * typed error values.
 */
package com.bellevel.powerapp.core.subscriptions

import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.common.utils.OperationResult
import kotlinx.coroutines.flow.Flow

interface SubscriptionsRepository {
    val subscriptionStatus: Flow<SubscriptionStatus>
    val currentSubscriptionStatus: SubscriptionStatus
    val pendingPurchase: Flow<PendingPurchaseState>
    val subscriptions: Flow<List<ProductDetails.SubscriptionOfferDetails>?>

    fun startConnection()
    fun forceRefreshSubscriptionStatus()
    fun refreshSubscriptionStatus()
    suspend fun forceRefreshSubscriptions(): OperationResult<Unit, SubscriptionConfigError>

    suspend fun restorePurchases(): OperationResult<Unit, RestorationError>
    suspend fun launchBillingFlow(offerToken: String)
    fun consumePendingPurchase(): Boolean
}
