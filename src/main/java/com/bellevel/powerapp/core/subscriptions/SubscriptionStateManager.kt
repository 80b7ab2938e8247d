package com.bellevel.powerapp.core.subscriptions

import kotlinx.coroutines.flow.StateFlow

interface SubscriptionStateManager {
    /**
     * The flow's value is nullable; collectors must handle null.
     */
    fun getSubscriptionStatus(): StateFlow<SubscriptionStatus?>
    fun updateLocalState(response: SubscriptionStatusResponse)
    fun shouldRefreshRemoteState(): Boolean
}
