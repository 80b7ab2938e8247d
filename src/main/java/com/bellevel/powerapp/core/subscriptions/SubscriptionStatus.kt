/*
 * Subscription state: subscribed through a provider, or unsubscribed, flagged when lapsed.
 */
package com.bellevel.powerapp.core.subscriptions

sealed class SubscriptionStatus {
    fun isSubscribed(): Boolean = this is Subscribed
    data class Subscribed(val provider: SubscriptionProvider) : SubscriptionStatus()
    data class Unsubscribed(val lapsed: Boolean) : SubscriptionStatus()
}
