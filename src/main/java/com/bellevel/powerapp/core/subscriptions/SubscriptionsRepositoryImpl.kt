/*
 * Keeps the one subscription product described by remote config and turns billing purchase events
 * into a pending-purchase state that observers can watch. startConnection should run first: it
 * stops earlier collectors, then keeps the product in step with config changes and handles
 * purchase states from the wrapper. Successful purchase tokens go to the server API before success
 * is reported. Subscription status is read from the state manager, which every successful server
 * call updates. Starting billing and restoring purchases both need a product, loaded either by the
 * config collector or by forceRefreshSubscriptions.
 */
package com.bellevel.powerapp.core.subscriptions

import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.common.DefaultDispatcher
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.api.SubscriptionsApi
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SubscriptionsRepositoryImpl
@Inject
constructor(
    private val subscriptionsApi: SubscriptionsApi,
    private val subscriptionsWrapper: SubscriptionsWrapper,
    private val remoteConfig: RemoteConfigRepository,
    private val subscriptionStateManager: SubscriptionStateManager,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher,
) : SubscriptionsRepository {

    // Collectors and status refreshes all run as children of this scope, so cancelChildren in
    // startConnection stops them together while the scope stays usable.
    private val subscriptionScope = CoroutineScope(dispatcher)
    // Stays null until a product is loaded; while it is null, subscriptions emits null and billing
    // or restore requests fail.
    private val product = MutableStateFlow<ProductDetails?>(null)

    // Emits null both when no product is loaded and when the product has no offer details.
    override val subscriptions =
        product
            .map { it?.subscriptionOfferDetails }

    override val subscriptionStatus get() = subscriptionStateManager.subscriptionStatus

    override val currentSubscriptionStatus get() = subscriptionStatus.value

    // Starts as None and is written only by the purchase-state collector and launchBillingFlow.
    private val mutablePendingPurchase =
        MutableStateFlow<PendingPurchaseState>(PendingPurchaseState.None)

    override val pendingPurchase get() = mutablePendingPurchase.asStateFlow()

    override fun startConnection() {
        // Cancel any previous jobs, if we restart the connection.
        subscriptionScope.coroutineContext.cancelChildren()

        // Configs without an Android section are skipped, so the product keeps its last value; a
        // null lookup result from the wrapper does overwrite it.
        remoteConfig
            .subscriptionConfig
            .mapNotNull { it?.androidSubscriptionConfig }
            .onEach { product.value = subscriptionsWrapper.getSubscriptions(it) }
            .launchIn(subscriptionScope)

        subscriptionsWrapper
            .purchaseState
            .onEach { status ->
                when (status) {
                    PurchaseState.Idle -> mutablePendingPurchase.value = PendingPurchaseState.None
                    PurchaseState.Processing ->
                        mutablePendingPurchase.value = PendingPurchaseState.Processing
                    PurchaseState.Pending -> mutablePendingPurchase.value = PendingPurchaseState.Pending
                    PurchaseState.Cancelled -> mutablePendingPurchase.value = PendingPurchaseState.Cancelled
                    is PurchaseState.Error ->
                        mutablePendingPurchase.value = PendingPurchaseState.Error(status.code)
                    is PurchaseState.Success -> {
                        // Shows Processing while the server validates the token, so observers
                        // never see success before validation ends.
                        mutablePendingPurchase.value = PendingPurchaseState.Processing
                        // Try to subscribe immediately, to validate and start the subscription.
                        when (val result =
                            subscriptionsApi.subscribe(SubscribeRequestBody(status.token))) {
                            is OperationResult.Failure ->
                                mutablePendingPurchase.value =
                                    PendingPurchaseState.Error(BillingError.VALIDATION_FAILED)
                            is OperationResult.Success -> {
                                // The local state is updated before Success is published, so
                                // anyone reacting to Success already reads the new status.
                                subscriptionStateManager.updateLocalState(result.result)
                                mutablePendingPurchase.value = PendingPurchaseState.Success
                            }
                        }
                    }
                }
            }
            .launchIn(subscriptionScope)
    }

    /**
     * Reads the subscription config from the remote config service, loads the matching product
     * details and stores them inside memory.
     */
    override suspend fun forceRefreshSubscriptions(): OperationResult<Unit, SubscriptionConfigError> {
        // Takes the first config the flow emits; a null config, or a flow that ends without
        // emitting, gives ConfigMissing.
        val config = remoteConfig.subscriptionConfig.firstOrNull()
            ?: return OperationResult.Failure(SubscriptionConfigError.ConfigMissing)
        val result = subscriptionsWrapper.getSubscriptions(config.androidSubscriptionConfig)
        // Unlike the collector, a null product or an empty offer list fails here and leaves the
        // stored product unchanged.
        return if (result?.subscriptionOfferDetails.isNullOrEmpty()) {
            OperationResult.Failure(SubscriptionConfigError.FailedToGetSubscriptions)
        } else {
            product.value = result
            OperationResult.Success(Unit)
        }
    }

    override fun refreshSubscriptionStatus() {
        // The state manager decides whether a network fetch is due; otherwise the call does
        // nothing.
        if (subscriptionStateManager.shouldRefreshRemoteState()) {
            forceRefreshSubscriptionStatus()
        }
    }

    override fun forceRefreshSubscriptionStatus() {
        // Runs without being awaited; a failed request is only logged and the local state stays as
        // it was.
        subscriptionScope.launch {
            when (val result = subscriptionsApi.getSubscriptionStatus()) {
                is OperationResult.Failure ->
                    TLog.e("Failed to get subscription status from api", result.errorObject.cause)
                is OperationResult.Success -> {
                    subscriptionStateManager.updateLocalState(result.result)
                }
            }
        }
    }

    override suspend fun launchBillingFlow(offerToken: String) {
        // With no product loaded, the error goes out through the pending-purchase flow instead of
        // being thrown.
        val details = product.value ?: run {
            mutablePendingPurchase.value = PendingPurchaseState.Error(BillingError.INVALID_STATE)
            return
        }

        // Success only means the billing flow opened; the final outcome arrives later through the
        // purchaseState collector.
        when (val result = subscriptionsWrapper.launchBillingFlow(details, offerToken)) {
            is OperationResult.Failure ->
                mutablePendingPurchase.value = PendingPurchaseState.Error(result.errorObject)
            is OperationResult.Success ->
                mutablePendingPurchase.value = PendingPurchaseState.Processing
        }
    }

    override suspend fun restorePurchases(): OperationResult<Unit, RestorationError> {
        val details = product.value
            ?: return OperationResult.Failure(RestorationError.UNKNOWN)

        val purchases = when (val result = subscriptionsWrapper.restorePurchases()) {
            is OperationResult.Success -> result.result
            is OperationResult.Failure -> return result
        }

        // Only the first purchase that lists the loaded product's id is used; any other matches
        // are ignored.
        val historyRecord = purchases.firstOrNull { it.products.contains(details.productId) }
            ?: return OperationResult.Failure(RestorationError.MISSING_PURCHASE)

        // Validate the purchase token with the platform, and check that the subscription is valid.
        return when (val result = subscriptionsApi.subscribe(SubscribeRequestBody(historyRecord.purchaseToken))) {
            is OperationResult.Success -> {
                subscriptionStateManager.updateLocalState(result.result)
                OperationResult.Success(Unit)
            }
            is OperationResult.Failure -> {
                // The error body is cast to a nullable type, so a missing body gives a null code
                // and the result becomes VALIDATION_FAILED.
                val failureCode =
                    (result.errorObject.errorResponse as SubscriptionStatusError?)?.errorCode
                if (failureCode == SubscriptionError.EXPIRED_SUBSCRIPTION) {
                    OperationResult.Failure(RestorationError.SUBSCRIPTION_EXPIRED)
                } else {
                    OperationResult.Failure(RestorationError.VALIDATION_FAILED)
                }
            }
        }
    }

    // Consuming while a purchase is still Processing only logs a debug error; the reset still runs
    // and the wrapper's result is returned.
    override fun consumePendingPurchase(): Boolean {
        if (mutablePendingPurchase.value == PendingPurchaseState.Processing) {
            debugError("Unexpected consumption of pending purchase.")
        }

        return subscriptionsWrapper.resetPurchaseState()
    }
}
