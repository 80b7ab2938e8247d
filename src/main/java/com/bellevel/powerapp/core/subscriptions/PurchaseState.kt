package com.bellevel.powerapp.core.subscriptions

/**
 * Purchase flow states; unlike PendingPurchaseState it starts at Idle and its Success carries a
 * token string.
 */
sealed class PurchaseState {
    object Idle : PurchaseState()
    object Pending : PurchaseState()
    object Processing : PurchaseState()
    data class Success(val token: String) : PurchaseState()
    data class Error(val code: BillingError) : PurchaseState()
    object Cancelled : PurchaseState()
}
