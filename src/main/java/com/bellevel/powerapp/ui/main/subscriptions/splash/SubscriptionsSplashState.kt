/*
 * Models the subscription splash screen as loading, an error that records connectivity, or
 * populated with the selected item, copy, dialog data and a nested purchase state.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import com.bellevel.powerapp.core.config.SubscriptionsCopy
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOptionsDialogData

sealed class SubscriptionsSplashState {
    object Loading : SubscriptionsSplashState()

    /**
     * Its generated copy() swaps purchaseState and keeps the other fields.
     */
    data class Populated(
        val selectedItem: SubscriptionItem,
        val copy: SubscriptionsCopy,
        val dialogContent: SubscriptionsOptionsDialogData,
        val purchaseState: SubscriptionsPurchaseState
    ) : SubscriptionsSplashState()

    /**
     * The only data kept for a failure is the connectivity flag.
     */
    data class Error(
        val isConnected: Boolean
    ) : SubscriptionsSplashState()

    // Only a populated state carries a purchase state; the others are returned unchanged.
    fun attemptToUpdatePurchaseStateTo(state: SubscriptionsPurchaseState): SubscriptionsSplashState =
        when(this) {
            is Populated -> copy(purchaseState = state)
            is Loading, is Error -> this
        }
}
