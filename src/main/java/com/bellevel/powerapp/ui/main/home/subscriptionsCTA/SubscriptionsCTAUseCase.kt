/*
 * Exposes the home screen's subscriptions call-to-action as a flow, with null meaning no item.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import com.bellevel.powerapp.ui.main.home.HomeItem

import kotlinx.coroutines.flow.Flow

interface SubscriptionsCTAUseCase {

    val callToAction: Flow<HomeItem.SubscriptionsCTA?>
}
