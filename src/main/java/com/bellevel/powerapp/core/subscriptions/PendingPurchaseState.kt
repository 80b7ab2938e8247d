/*
 * States a pending purchase can be in; only Error carries data, a BillingError code, so the other
 * states are singleton objects.
 */
package com.bellevel.powerapp.core.subscriptions

sealed class PendingPurchaseState {
    object None : PendingPurchaseState()
    object Pending : PendingPurchaseState()
    object Processing : PendingPurchaseState()
    object Success : PendingPurchaseState()
    data class Error(val code: BillingError) : PendingPurchaseState()
    object Cancelled : PendingPurchaseState()
}
