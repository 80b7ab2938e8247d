/*
 * Exposes subscription status as a StateFlow, updated from a status response, and says whether
 * remote state needs refreshing.
 */
package com.bellevel.powerapp.core.subscriptions

import kotlinx.coroutines.flow.StateFlow

interface SubscriptionStateManager {
    val subscriptionStatus: StateFlow<SubscriptionStatus>
    fun updateLocalState(response: SubscriptionStatusResponse)
    fun shouldRefreshRemoteState(): Boolean
}
