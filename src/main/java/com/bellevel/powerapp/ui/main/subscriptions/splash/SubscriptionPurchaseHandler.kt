/*
 * Contract for starting a purchase of a given subscription item.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

interface SubscriptionPurchaseHandler {
    fun startPurchase(item: SubscriptionItem)
}
