/*
 * Wraps one Play Billing client for the whole app, offering suspend functions to look up the
 * subscription product, start a purchase and read subscription purchase history, plus a StateFlow
 * of the current purchase. Each of these functions first calls initialiseBillingClient, which
 * connects only when the client isn't ready, suspending until BillingStateListener resumes it.
 * launchBillingFlow sets the state to Processing once the purchase screen opens, and the
 * purchases-updated listener then sets Success, Pending, Cancelled or an Error. Only
 * resetPurchaseState returns the state to Idle.
 */
package com.bellevel.powerapp.core.subscriptions

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.cognito.AmplifyWrapper
import com.bellevel.powerapp.core.config.AndroidSubscriptionConfig
import com.bellevel.powerapp.core.util.HashUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class SubscriptionsWrapper @Inject constructor(
    @ApplicationContext context: Context,
    private val activitiesApi: ActivitiesApi,
    private val amplifyWrapper: AmplifyWrapper,
) {
    /**
     * Written by launchBillingFlow, the purchases-updated listener and resetPurchaseState; only
     * the read-only view below is public.
     */
    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    val purchaseState: StateFlow<PurchaseState> = _purchaseState.asStateFlow()

    /*
     * This listener is called when purchases are updated and maps the billing response code
     * to a purchase state.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            when (val error = billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // get the purchase token from the purchases
                    if (purchases.isNullOrEmpty()) {
                        _purchaseState.update { PurchaseState.Error(BillingError.UNKNOWN) }
                        return@PurchasesUpdatedListener
                    }

                    // Each purchase overwrites the state in turn, so the last PURCHASED or PENDING
                    // purchase decides the result; for example, PURCHASED(a) followed by
                    // PENDING(b) ends as Pending. Purchases in any other state leave the state
                    // untouched.
                    purchases.forEach { purchase ->
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                // The token is carried in Success so observers can act on this
                                // specific purchase.
                                _purchaseState.update { PurchaseState.Success(purchase.purchaseToken) }
                            }
                            Purchase.PurchaseState.PENDING -> {
                                _purchaseState.update { PurchaseState.Pending }
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                }
                // Feature, service and item unavailability all map to SERVICE_UNAVAILABLE.
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                -> {
                    TLog.e("Item Unavailable. Error: $error.")
                    _purchaseState.update { PurchaseState.Error(BillingError.SERVICE_UNAVAILABLE) }
                }

                // A timeout or unavailable billing is reported as PURCHASE_FAILED.
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                -> {
                    TLog.e("Billing Failed. Error: $error.")
                    _purchaseState.update { PurchaseState.Error(BillingError.PURCHASE_FAILED) }
                }

                // Cancellation is not logged as an error; it gets its own state.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    _purchaseState.update { PurchaseState.Cancelled }
                }

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    TLog.e("Item owned. Error: $error.")
                    _purchaseState.update { PurchaseState.Error(BillingError.ITEM_OWNED) }
                }
                else -> {
                    TLog.e("Billing Error. Error: $error.")
                    _purchaseState.update { PurchaseState.Error(BillingError.UNKNOWN) }
                }
            }
        }

    /**
     * Built once with the listener above, so every purchase result on this client arrives there;
     * enablePendingPurchases lets PENDING purchases be delivered.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Returns the [ProductDetails] for the specified subscription from the Google Play Store. If the
     * product isn't found or cannot be fetched, returns null.
     */
    suspend fun getSubscriptions(androidSubConfig: AndroidSubscriptionConfig): ProductDetails? {
        // Returns null both when the connection fails and when the product isn't found, so callers
        // see the same result for both cases.
        if (!initialiseBillingClient()) {
            return null
        }

        // Queries only the configured product, typed as a subscription, and
        // SubscriptionDetailsListener still filters the reply by id.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(androidSubConfig.productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
        )

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // Suspends until the listener resumes once with the matching details or null.
        return suspendCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params, SubscriptionDetailsListener(continuation, androidSubConfig))
        }
    }

    /**
     * Reuses a ready connection; otherwise it suspends until setup finishes and returns true only
     * for an OK setup response.
     */
    private suspend fun initialiseBillingClient(): Boolean {
        if (billingClient.isReady) {
            return true
        }

        return suspendCoroutine { continuation ->
            billingClient.startConnection(BillingStateListener(continuation))
        }
    }

    suspend fun launchBillingFlow(
        productDetails: ProductDetails,
        offerToken: String,
    ): OperationResult<Unit, BillingError> {
        // Sign-in is checked before connecting, so a signed-out user never reaches the billing
        // connection.
        if (!amplifyWrapper.isSignedIn()) {
            return OperationResult.Failure(BillingError.NOT_SIGNED_IN)
        }

        // A failed connection is reported as NOT_SUPPORTED, the same error a device without
        // subscription support gets.
        if (!initialiseBillingClient()) {
            return OperationResult.Failure(BillingError.NOT_SUPPORTED)
        }

        // We need to check if subscriptions are supported on the device. If not, we can't launch
        // the billing flow.
        val subscriptionsSupportedResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (subscriptionsSupportedResult.responseCode != BillingClient.BillingResponseCode.OK) {
            TLog.e("Subscriptions not supported.")
            return OperationResult.Failure(BillingError.NOT_SUPPORTED)
        }

        // we get the current activity from the activities API
        val activity = activitiesApi.getCurrentActivity() ?: return OperationResult.Failure(
            BillingError.INVALID_STATE,
        )

        // The payment params start the billing flow, the main thing this requires is the product
        // that the user is trying to buy.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                // To get an offer token, call ProductDetails.getSubscriptionOfferDetails.
                .setOfferToken(offerToken)
                .build(),
        )

        // the hashed userId is used as the obfuscated account id for the payment
        val userId = amplifyWrapper.getUserId() ?: return OperationResult.Failure(
            BillingError.NOT_SIGNED_IN,
        )

        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(HashUtils.sha256(userId))
            .build()

        // This call only opens the purchase screen, and its code says whether the screen launched;
        // the purchase outcome arrives later through purchasesUpdatedListener.
        val result = billingClient.launchBillingFlow(
            activity,
            params,
        )

        return when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Processing covers the gap between the screen opening and the listener's
                // callback, and a failed launch leaves the state unchanged.
                _purchaseState.update { PurchaseState.Processing }
                OperationResult.Success(Unit)
            }

            else -> {
                // Any non-OK launch code is reported as UNKNOWN here, even codes the listener
                // would map in more detail.
                OperationResult.Failure(BillingError.UNKNOWN)
            }
        }
    }

    /**
     * Resets the purchase state to Idle.
     */
    fun resetPurchaseState(): Boolean {
        // Returns false when the state is already Idle so callers can tell whether a reset
        // happened.
        if (_purchaseState.value == PurchaseState.Idle) return false

        _purchaseState.update { PurchaseState.Idle }
        return true
    }

    /**
     * Restores previous purchases.
     */
    suspend fun restorePurchases(): OperationResult<List<PurchaseHistoryRecord>, RestorationError> {
        if (!initialiseBillingClient()) {
            return OperationResult.Failure(RestorationError.NOT_SUPPORTED)
        }

        // Only subscription history is queried, not one-time products.
        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // The suspending extension from the billing library is used here, so no listener class is
        // needed.
        val purchaseHistoryResult = billingClient.queryPurchaseHistory(params)
        if (purchaseHistoryResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null record list on an OK response becomes an empty list, so Success always
            // carries a list.
            return OperationResult.Success(purchaseHistoryResult.purchaseHistoryRecordList ?: emptyList())
        }
        // Every non-OK response maps to UNKNOWN.
        return OperationResult.Failure(RestorationError.UNKNOWN)
    }
}
